package zallavo.IDTE.liquidatori2010;

import zallavo.IDTE.generale2010.Util;
import zallavo.IDTE.utility.UtilizzaRisorsa;

/**
 * Impegno alla presentazione telematica dell'intermediario. La mappa indica i campi
 * del record B: codiceFiscale, firma, data, impegno.
 */
public class ImpegnoTrasmettere extends Sezione
{
  private String campoCF;
  private String campoData;
  private String campoImpegno;
  private int tipoFornitore;
  private String cfFornitore;
  private String dataMinima;

  /**
   * @param dataMinima la data d'impegno piu' vecchia ammessa (ggmmaaaa).
   */
  public ImpegnoTrasmettere(ContenutoDocumento doc, String quadro, String mappa, int tipoFornitore,
      String cfFornitore, String dataMinima)
  {
    super(doc, quadro);
    UtilizzaRisorsa risorsa = new UtilizzaRisorsa(mappa);
    campoCF = "B" + risorsa.getDescrizione("codiceFiscale");
    campoData = "B" + risorsa.getDescrizione("data");
    campoImpegno = "B" + risorsa.getDescrizione("impegno");
    this.tipoFornitore = tipoFornitore;
    this.cfFornitore = cfFornitore;
    this.dataMinima = dataMinima;
  }

  /** ggmmaaaa diventa aaaammgg, che si confronta come testo. */
  private static String aaaammgg(String data)
  {
    return data.substring(4) + data.substring(2, 4) + data.substring(0, 2);
  }

  protected void liquidaComponente()
  {
    // L'intermediario (fornitore di tipo 10) deve indicare se stesso
    if (tipoFornitore == 10)
    {
      controllaPresenza(campoCF, 16);
      if (doc.esisteCampo(campoCF) && !S(campoCF).equals(cfFornitore))
        DIA(16, "1012", restituisciCodiceCampo(campoCF), S(campoCF));
    }
    if (doc.esisteCampo(campoCF))
    {
      controllaPresenza(campoData, 16);
      String data = S(campoData);
      if (doc.esisteCampo(campoData)
          && (data.length() != 8 || !Util.isNumericoAssoluto(data) || aaaammgg(data).compareTo(aaaammgg(dataMinima)) < 0))
        DIA(16, "1012", restituisciCodiceCampo(campoData), data);
      controllaPresenza(campoImpegno, 16);
    }
  }
}
