package zallavo.IDTE.liquidatori2010;

/**
 * Un quadro del modello. In assistenza si liquida il solo quadro richiesto.
 */
public abstract class Quadro extends Componente
{
  private String quadroDaLiquidare;

  public Quadro(ContenutoDocumento doc, String codice, String quadroDaLiquidare)
  {
    super(doc, codice);
    this.quadroDaLiquidare = quadroDaLiquidare;
  }

  public String getQuadro()
  {
    return quadro;
  }

  /** Liquida solo se non e' indicato un quadro o se e' questo. */
  public void liquida()
  {
    if (quadroDaLiquidare.equals("") || quadroDaLiquidare.equals(quadro))
      super.liquida();
  }
}
