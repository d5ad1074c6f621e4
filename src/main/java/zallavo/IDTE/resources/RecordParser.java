package zallavo.IDTE.resources;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Record a lunghezza fissa tagliato nei suoi campi secondo un tracciato.
 * Il tracciato e' una risorsa di questo package: un campo per riga, con la
 * lunghezza, uno spazio e la descrizione; le righe che iniziano con # sono commenti.
 * Il campo n e' l'elemento n-1 del vettore.
 */
public class RecordParser extends Vector<String>
{
  private static final long serialVersionUID = 1L;

  private String record;

  public RecordParser(String record)
  {
    this.record = record;
  }

  /**
   * Taglia il record secondo il tracciato indicato.
   * @param tracciato nome della risorsa (es. "reca.res").
   * @exception FileNotFoundException se il tracciato non esiste.
   */
  public void load(String tracciato) throws FileNotFoundException, IOException
  {
    InputStream in = RecordParser.class.getResourceAsStream(tracciato);
    if (in == null)
      throw new FileNotFoundException("Tracciato non trovato: " + tracciato);
    BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
    try
    {
      removeAllElements();
      int pos = 0;
      String riga;
      while ((riga = br.readLine()) != null)
      {
        riga = riga.trim();
        if (riga.length() == 0 || riga.startsWith("#"))
          continue;
        int lunghezza = Integer.parseInt(riga.split(" ")[0]);
        int inizio = Math.min(pos, record.length());
        int fine = Math.min(pos + lunghezza, record.length());
        addElement(record.substring(inizio, fine));
        pos += lunghezza;
      }
    }
    finally
    {
      br.close();
    }
  }

  /**
   * Imposta il valore del campo n (da 1).
   */
  public void impostaValore(String valore, int n)
  {
    setElementAt(valore, n - 1);
  }
}
