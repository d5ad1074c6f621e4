package zallavo.IDTE.liquidatori2010;

import zallavo.IDTE.generale2010.Dichiarazione;
import zallavo.IDTE.resources.RecordParser;

/**
 * Dati di una dichiarazione: record B e parte variabile. Un codice "B" + cifre
 * ("B2", "B02", "B10") e' quel campo del record B, ogni altro codice e' un campo di dich.
 */
public class ContenutoDocumento
{
  public RecordParser recordB;
  public Dichiarazione dich;

  public ContenutoDocumento(RecordParser recordB, Dichiarazione dich)
  {
    this.recordB = recordB;
    this.dich = dich;
  }

  static boolean isCampoRecordB(String codice)
  {
    return codice.matches("B[0-9]{1,3}");
  }

  /** Il valore del campo, "" se non presente. */
  public String leggiCampo(String codice)
  {
    if (isCampoRecordB(codice))
    {
      int n = Integer.parseInt(codice.substring(1));
      return n <= recordB.size() ? recordB.elementAt(n - 1) : "";
    }
    return dich.leggiValoreCampo(codice);
  }

  public void scriviCampo(String codice, String valore)
  {
    if (isCampoRecordB(codice))
      recordB.impostaValore(valore, Integer.parseInt(codice.substring(1)));
    else
      dich.scriviValoreCampo(codice, valore);
  }

  public boolean esisteCampo(String codice)
  {
    return Dichiarazione.esisteValore(leggiCampo(codice));
  }

  public boolean esisteQuadro(String quadro)
  {
    return dich.ricavaCampi(quadro, null, null, null, true).size() > 0;
  }
}
