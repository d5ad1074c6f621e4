package zallavo.IDTE.generale2010;

/**
 * Sistema che esegue i controlli: 0 e 3 assistenza, 6 solo codice di ritorno.
 * Questo programma non e' nessuno dei tre.
 */
public class BaseTelem
{
  public static int currentSystem = 1;
}
