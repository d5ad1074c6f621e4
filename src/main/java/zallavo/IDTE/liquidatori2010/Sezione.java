package zallavo.IDTE.liquidatori2010;

/**
 * Una sezione di un quadro, su uno o piu' moduli a partire da primaRiga.
 */
public abstract class Sezione extends Componente
{
  protected int primaRiga;
  private long numMaxMod = 1;

  public Sezione(ContenutoDocumento doc, String quadro)
  {
    super(doc, quadro);
  }

  public Sezione(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga)
  {
    super(doc, quadro);
    this.numMaxMod = numMaxMod;
    this.primaRiga = primaRiga;
  }

  /** Il maggiore tra numMaxMod e i moduli presenti nella dichiarazione. */
  public long getNumMaxMod()
  {
    return Math.max(numMaxMod, doc.dich.maxModuli());
  }
}
