package zallavo.IDTE.liquidatori2010;

/**
 * Il frontespizio (quadro AN): il lavoro e' fatto dalle sezioni aggiunte.
 */
public class Frontespizio extends Quadro
{
  public Frontespizio(ContenutoDocumento doc, String quadroDaLiquidare)
  {
    super(doc, "AN", quadroDaLiquidare);
  }

  protected void liquidaComponente()
  {
  }
}
