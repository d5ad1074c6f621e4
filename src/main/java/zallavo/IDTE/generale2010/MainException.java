package zallavo.IDTE.generale2010;

/**
 * Errore che interrompe l'elaborazione di un file (fornitura o diagnostico).
 */
public class MainException extends Exception
{
  private static final long serialVersionUID = 1L;

  public MainException(String messaggio)
  {
    super(messaggio);
  }
}
