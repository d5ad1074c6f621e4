package zallavo.IDTE.liquidatori2010;

/**
 * Livelli dei diagnostici, anni della dichiarazione e codice di ritorno della liquidazione.
 * I livelli cambiano in assistenza (vedi impostaCostanti dei modelli).
 */
public class Costanti
{
  public static boolean ASSISTENZA = false;
  public static int WARNING_CONTROLLI = 4;
  public static int CONFERMA = 14;
  public static int BLOCCANTE_NO_BP = 16;

  public static final int ANNO_RIFERIMENTO = 2009;
  public static final int ANNO_PRESENTAZIONE = 2010;

  private static int rc = 0;

  public static void azzeraRC()
  {
    rc = 0;
  }

  /** Il livello piu' alto segnalato dall'ultimo azzeraRC. */
  public static int restituisciRC()
  {
    return rc;
  }

  /** Alza il codice di ritorno al livello dato, se maggiore. */
  public static void aggiornaRC(int livello)
  {
    rc = Math.max(rc, livello);
  }
}
