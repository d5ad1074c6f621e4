package zallavo.IDTE.generale2010;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Funzioni di utilita' comuni a tutti i controlli.
 */
public class Util
{
  /** Valori dei caratteri in posizione dispari del codice fiscale, per 0-9 e A-Z. */
  private static final int[] DISPARI = {1, 0, 5, 7, 9, 13, 15, 17, 19, 21, 2, 4, 18, 20, 11, 3, 6, 8, 12, 14,
      16, 10, 22, 25, 24, 23};

  /**
   * Formatta una stringa alla lunghezza data: con 'R' la tronca o la completa
   * con spazi a destra, altrimenti la allinea a destra.
   */
  public static String formStr(int lunghezza, String s, char allineamento)
  {
    if (s.length() >= lunghezza)
      return s.substring(0, lunghezza);
    StringBuilder sb = new StringBuilder(s);
    while (sb.length() < lunghezza)
    {
      if (allineamento == 'R')
        sb.append(' ');
      else
        sb.insert(0, ' ');
    }
    return sb.toString();
  }

  /** Numero completato con zeri a sinistra: formNum(3, 13) = "013". */
  public static String formNum(int lunghezza, long n)
  {
    StringBuilder sb = new StringBuilder(Long.toString(n));
    while (sb.length() < lunghezza)
      sb.insert(0, '0');
    return sb.toString();
  }

  /** "2.0.0" diventa "200". */
  public static String versionWithoutPoint(String versione)
  {
    return versione.replace(".", "");
  }

  /** "15/10/2015" diventa "15102015". */
  public static String dateWithoutSlash(String data)
  {
    return data.replace("/", "");
  }

  /** La data odierna nel formato ggmmaaaa. */
  public static String getDataCorrente()
  {
    return new SimpleDateFormat("ddMMyyyy").format(new Date());
  }

  /** Vero se la stringa non e' vuota ed e' fatta di sole cifre. */
  public static boolean isNumericoAssoluto(String s)
  {
    return s.length() > 0 && s.matches("[0-9]+");
  }

  /** Arrotonda (per eccesso dal mezzo) al numero di decimali dato. */
  public static double arrotondaDecimali(double valore, int decimali)
  {
    return BigDecimal.valueOf(valore).setScale(decimali, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

  /** Importo con due decimali e la virgola: 150.5 diventa "150,50". */
  public static String format(double valore)
  {
    return String.format(Locale.ITALY, "%.2f", valore);
  }

  /**
   * Sostituisce l'estensione del nome del file, o la aggiunge se manca:
   * "c:\dati\forn.txt" con "dgn" diventa "c:\dati\forn.dgn".
   */
  public static String cambiaEstensione(String percorso, String estensione)
  {
    int sep = Math.max(percorso.lastIndexOf('/'), percorso.lastIndexOf('\\'));
    int punto = percorso.lastIndexOf('.');
    if (punto > sep)
      percorso = percorso.substring(0, punto);
    return percorso + "." + estensione;
  }

  /** Spezza il testo in righe lunghe al massimo larghezza caratteri. */
  public static String accapo(int larghezza, String testo)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < testo.length(); i += larghezza)
    {
      if (i > 0)
        sb.append('\n');
      sb.append(testo.substring(i, Math.min(i + larghezza, testo.length())));
    }
    return sb.toString();
  }

  /**
   * Controlla il codice fiscale: 16 caratteri con il carattere di controllo finale
   * (persone fisiche) o 11 cifre con la cifra di controllo finale.
   */
  public static boolean controlloCF(String cf)
  {
    if (cf.length() == 11 && isNumericoAssoluto(cf))
    {
      int somma = 0;
      for (int i = 0; i < 10; i++)
      {
        int c = cf.charAt(i) - '0';
        if (i % 2 == 1)
        {
          c = c * 2;
          if (c > 9)
            c = c - 9;
        }
        somma += c;
      }
      return (10 - somma % 10) % 10 == cf.charAt(10) - '0';
    }
    if (cf.length() == 16 && cf.matches("[A-Z0-9]{15}[A-Z]"))
    {
      int somma = 0;
      for (int i = 0; i < 15; i++)
      {
        char c = cf.charAt(i);
        int valore = Character.isDigit(c) ? c - '0' : c - 'A';
        somma += (i % 2 == 0) ? DISPARI[valore] : valore;
      }
      return cf.charAt(15) == (char) ('A' + somma % 26);
    }
    return false;
  }

  /** Il valore intero della stringa, 0 se non e' un numero. */
  public static int valoreInt(String s)
  {
    try
    {
      return Integer.parseInt(s.trim());
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }
}
