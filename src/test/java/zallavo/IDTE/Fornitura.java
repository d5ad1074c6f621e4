/*
 * Builds the text of a test fornitura in memory and writes it to a file. Each record starts as
 * 1900 characters of blanks, with its type letter first and "A" plus CRLF at the end. Fields are
 * overwritten at offsets summed from the program's .res layouts. The builders append records in
 * call order and return this for chaining, so a test lists the A record, the B and C records and
 * the Z record in file order.
 */
package zallavo.IDTE;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import zallavo.IDTE.generale2010.Dichiarazione;
import zallavo.IDTE.liquidatori2010.ContenutoDocumento;
import zallavo.IDTE.resources.RecordParser;

/**
 * Scrive forniture di prova: record di 1900 caratteri costruiti sui tracciati del programma.
 */
public class Fornitura
{
  /**
   * CF_PF and CF_PNF are the fiscal codes that UtilTest expects Util.controlloCF to accept.
   */
  public static final String CF_PF = "RSSMRA80A01H501U";
  public static final String CF_PF2 = "BNCLRA75C41F205N";
  public static final String CF_PNF = "01234567897";
  public static final String CF_RAPPRESENTANTE = "VRDGPP70T10A944V";
  public static final String CF_PF3 = "GLLLGU60B12L219F";
  public static final String CF_PF4 = "FRRNNA85M50F839L";
  public static final String CF_PF5 = "CSTPLA66D15G273T";

  private StringBuilder testo = new StringBuilder();

  private static StringBuilder vuoto(char tipo)
  {
    StringBuilder r = new StringBuilder();
    // 1897 characters plus "A\r\n" make the 1900; the type letter replaces the first blank.
    for (int i = 0; i < 1897; i++)
      r.append(' ');
    r.setCharAt(0, tipo);
    return r.append("A\r\n");
  }

  /** Scrive valore al campo n del tracciato dato. */
  private static void metti(StringBuilder r, String tracciato, int n, String valore)
  {
    List<Integer> lunghezze = new ArrayList<Integer>();
    try
    {
      BufferedReader br = new BufferedReader(new InputStreamReader(
          Fornitura.class.getResourceAsStream("/zallavo/IDTE/resources/" + tracciato), "UTF-8"));
      // The whole layout is read again on every call; blank lines and lines starting with # carry
      // no length.
      for (String riga; (riga = br.readLine()) != null;)
        if (riga.trim().length() > 0 && !riga.startsWith("#"))
          lunghezze.add(Integer.parseInt(riga.split(" ")[0]));
      br.close();
    }
    catch (IOException e)
    {
      throw new RuntimeException(e);
    }
    int pos = 0;
    // The offset is the sum of the lengths of the fields before it: with lengths 1 and 16 for
    // fields 1 and 2, field 3 starts at 17.
    for (int i = 0; i < n - 1; i++)
      pos += lunghezze.get(i);
    // Only valore.length() characters are replaced, so a short value leaves the field's trailing
    // blanks and a long one runs into the next field.
    r.replace(pos, pos + valore.length(), valore);
  }

  public Fornitura recordA(String modello, int tipoFornitore, String cfFornitore, String campoUtente)
  {
    StringBuilder r = vuoto('A');
    metti(r, "reca.res", 3, modello);
    // Type 1 is written as "01".
    metti(r, "reca.res", 4, String.format("%02d", tipoFornitore));
    metti(r, "reca.res", 5, cfFornitore);
    metti(r, "reca.res", 9, campoUtente);
    testo.append(r);
    return this;
  }

  /** Una dichiarazione vuota sul record B T1210 di CF_PF con i campi dati (coppie numero, valore). */
  public static ContenutoDocumento documentoT12(Object... campiB) throws IOException
  {
    RecordParser recordB = new RecordParser(new Fornitura().recordB("T1210", CF_PF, campiB).testo());
    recordB.load("T1210_recb.res");
    return new ContenutoDocumento(recordB, new Dichiarazione());
  }

  /** campi: coppie numero di campo, valore. */
  public Fornitura recordB(String modello, String cf, Object... campi)
  {
    StringBuilder r = vuoto('B');
    String tracciato = modello + "_recb.res";
    metti(r, tracciato, 2, cf);
    metti(r, tracciato, 3, "00000001");
    for (int i = 0; i < campi.length; i += 2)
      metti(r, tracciato, (Integer) campi[i], (String) campi[i + 1]);
    testo.append(r);
    return this;
  }

  /** slot: coppie quadro+rigo+colonna (8 caratteri), valore. */
  public Fornitura recordC(String cf, String... slot)
  {
    StringBuilder r = vuoto('C');
    r.replace(1, 1 + cf.length(), cf);
    r.replace(17, 25, "00000001");
    for (int i = 0; i < slot.length; i += 2)
      r.replace(89 + 12 * i, 97 + 12 * i + slot[i + 1].length(), slot[i] + slot[i + 1]);
    testo.append(r);
    return this;
  }

  public Fornitura recordZ()
  {
    testo.append(vuoto('Z'));
    return this;
  }

  public String testo()
  {
    return testo.toString();
  }

  public File scrivi(File file) throws IOException
  {
    FileOutputStream out = new FileOutputStream(file);
    // ISO-8859-1 keeps one byte per character, so each record is 1900 bytes.
    out.write(testo.toString().getBytes("ISO-8859-1"));
    out.close();
    return file;
  }

  /** Una dichiarazione INTRA 12 corretta di una persona fisica, con il totale TR dato. */
  public Fornitura dichiarazioneT12(String cf, String totale)
  {
    recordB("T1210", cf, 10, "2010", 11, "1", 13, "15052010", 14, "1", 15, "ROSSI", 16, "MARIO");
    // The amounts 100,00 and 50,50 add up to 150,50; VisualTest shows a total of 170,00 being
    // reported as different from 150,50.
    return recordC(cf, "TR012002", "100,00", "TR012004", "50,50", "TR012013", totale, "TR012014", "1");
  }

  /** Una dichiarazione INTRA 13 corretta di una societa', con la denominazione e la provincia date. */
  public Fornitura dichiarazioneT13(String cf, String denominazione, String provincia, String... tr)
  {
    recordB("T1310", cf, 9, "1", 10, "2010", 22, denominazione, 23, "01012000", 24, "ROMA", 25, provincia,
        26, "00100", 27, "VIA ROMA 1", 28, "H501", 31, CF_RAPPRESENTANTE, 32, "1");
    return recordC(cf, tr);
  }
}
