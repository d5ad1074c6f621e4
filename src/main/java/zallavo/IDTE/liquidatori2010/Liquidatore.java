package zallavo.IDTE.liquidatori2010;

/**
 * Radice delle parti di un modello.
 */
public abstract class Liquidatore extends Componente
{
  public Liquidatore(ContenutoDocumento doc)
  {
    super(doc, "");
  }
}
