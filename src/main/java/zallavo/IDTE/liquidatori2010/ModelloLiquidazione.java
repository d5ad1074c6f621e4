package zallavo.IDTE.liquidatori2010;

import zallavo.IDTE.generale2010.Modello;

/**
 * Modello che liquida una dichiarazione e ne restituisce il codice di ritorno.
 */
public abstract class ModelloLiquidazione extends Modello
{
  public abstract int liquida();

  protected abstract String getVersione();
}
