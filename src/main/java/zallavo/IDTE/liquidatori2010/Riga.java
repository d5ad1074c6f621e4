package zallavo.IDTE.liquidatori2010;

/**
 * Un rigo di un quadro.
 */
public abstract class Riga extends Componente
{
  protected int nRiga;

  public Riga(ContenutoDocumento doc, String quadro, int nRiga)
  {
    super(doc, quadro);
    this.nRiga = nRiga;
  }
}
