/*
 * Loads the municipal surcharge table from the comuni.res resource on the first lookup and keeps
 * it in a static map keyed by cadastral code for the rest of the run. The synchronized getter
 * makes the first caller do the load while others wait, and later calls only read the map.
 */
package zallavo.IDTE.generale2010;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Tabella dei comuni per l'addizionale comunale, letta una volta dalla risorsa comuni.res:
 * codice catastale;aliquota saldo;soglia saldo;aliquota acconto;soglia acconto.
 */
public class ComuniProvincia
{
  /**
   * Null until the first lookup; when reading fails, the map keeps the rows read so far, or none,
   * and is never read again.
   */
  private static HashMap<String, ComuneBean> comuni;

  /** Il comune del codice catastale; un codice non in tabella da' aliquote e soglie -1. */
  public static synchronized ComuneBean getComuniBeanDaCodCat(String codiceCatastale)
  {
    if (comuni == null)
      comuni = leggiTabella();
    ComuneBean bean = comuni.get(codiceCatastale);
    // A code missing from the table gets a new ComuneBean whose four values are all -1.
    return bean == null ? new ComuneBean() : bean;
  }

  private static HashMap<String, ComuneBean> leggiTabella()
  {
    HashMap<String, ComuneBean> tabella = new HashMap<String, ComuneBean>();
    InputStream in = ComuniProvincia.class.getResourceAsStream("/zallavo/IDTE/resources/comuni.res");
    try
    {
      BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
      String riga;
      while ((riga = br.readLine()) != null)
      {
        if (riga.trim().length() == 0 || riga.startsWith("#"))
          continue;
        String[] v = riga.trim().split(";");
        ComuneBean bean = new ComuneBean();
        // A decimal comma is accepted: "0,8" becomes 0.8.
        bean.aliquote = Double.parseDouble(v[1].replace(',', '.'));
        bean.esenzione = Long.parseLong(v[2]);
        bean.aliquotaAcconto = Double.parseDouble(v[3].replace(',', '.'));
        bean.esenzioneAcconto = Long.parseLong(v[4]);
        tabella.put(v[0], bean);
      }
      br.close();
    }
    catch (IOException e)
    {
      System.out.println("Tabella dei comuni non leggibile: " + e.getMessage());
    }
    return tabella;
  }
}
