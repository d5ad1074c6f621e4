package zallavo.IDTE.generale2010;

import zallavo.IDTE.resources.RecordParser;

/**
 * Servizi dei modelli usati dall'assistenza (sistemi 0 e 3 di BaseTelem).
 */
public interface Assistenza
{
  /** Liquida il solo quadro indicato. */
  public void liquidaAssistenza(String quadro, String modulo);

  /** Scrive sul record B i dati dell'intermediario. */
  public void resetSezioneIntermediario(RecordParser recB, String[] datiIntermediario);

  /** Vero se i dati bancari e postali sono incoerenti. */
  public boolean isDatiIncoerentiBanchePoste();
}
