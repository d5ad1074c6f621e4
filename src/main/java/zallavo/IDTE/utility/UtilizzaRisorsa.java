package zallavo.IDTE.utility;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Legge una risorsa properties del package zallavo.IDTE.resources
 * (es. "paramControlli" legge paramControlli.properties).
 */
public class UtilizzaRisorsa
{
  private Properties risorsa = new Properties();

  public UtilizzaRisorsa(String nome)
  {
    InputStream in = UtilizzaRisorsa.class.getResourceAsStream("/zallavo/IDTE/resources/" + nome + ".properties");
    if (in == null)
      return;
    try
    {
      risorsa.load(new InputStreamReader(in, "UTF-8"));
      in.close();
    }
    catch (IOException e)
    {
      System.out.println("Risorsa " + nome + " non leggibile: " + e.getMessage());
    }
  }

  /** Il valore della chiave, "" se assente. */
  public String getDescrizione(String chiave)
  {
    return risorsa.getProperty(chiave, "");
  }
}
