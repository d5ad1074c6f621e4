/*
 * Reads the tab-separated diagnostic file written by MainGen and writes a readable report beside
 * it, with extension wri. The DGN header must be the first line. The UTE, ERR, DIC and DIA lines
 * that follow are handled in file order, and a DIA line is printed only when the DIC line before
 * it reached the chosen level. Every declaration is counted in one of four outcomes, whatever the
 * level, and the totals close the report.
 */
package zallavo.IDTE.generale2010;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import zallavo.IDTE.utility.UtilizzaRisorsa;

/**
 * Trasforma il file diagnostico scritto da MainGen in un prospetto leggibile (estensione wri).
 */
public class Visual
{
  /**
   * @param args file diagnostico e livello: "0" e "1" tutte le dichiarazioni, "2" quelle
   *             con codice 14 o piu', "3" le sole scartate (16).
   * @exception MainException file mancante, illeggibile o non diagnostico.
   */
  public static void main(String[] args) throws MainException
  {
    // Any level other than 2 or 3, including 0 and 1, keeps the minimum at 0, so every declaration
    // is printed.
    int minimo = 0;
    if (args[1].equals("2"))
      minimo = 14;
    if (args[1].equals("3"))
      minimo = 16;
    UtilizzaRisorsa messaggi = new UtilizzaRisorsa("diagnostici");
    int[] totali = new int[4];
    BufferedReader in = null;
    PrintWriter out = null;
    try
    {
      in = new BufferedReader(new InputStreamReader(new FileInputStream(args[0]), "UTF-8"));
      String riga = in.readLine();
      if (riga == null || !riga.startsWith("DGN\t"))
        throw new MainException("Il file " + args[0] + " non e' un file diagnostico");
      // The added tabs and the limit -1 make sure indexes 1 to 3 exist even on a bare "DGN"
      // header.
      String[] testata = (riga + "\t\t\t").split("\t", -1);
      out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(Util.cambiaEstensione(args[0], "wri")),
          "UTF-8"));
      out.println("                 DIAGNOSTICI DEL CONTROLLO DELLA FORNITURA");
      out.println();
      out.println("Versione del controllo : " + testata[1]);
      out.println("Data del controllo     : " + testata[2]);
      out.println("Fornitura              : " + testata[3]);
      boolean stampa = false;
      while ((riga = in.readLine()) != null)
      {
        // Five added tabs give at least six items, so v[5] exists on every DIA line, and blank
        // items stay as empty strings.
        String[] v = (riga + "\t\t\t\t\t").split("\t", -1);
        if (v[0].equals("UTE"))
          out.println("Campo utente           : " + v[1]);
        if (v[0].equals("ERR"))
          out.println("\nFORNITURA NON CONTROLLATA: " + v[1]);
        if (v[0].equals("DIC"))
        {
          int rc = Util.valoreInt(v[2]);
          // Outcome index from the return code: 16 or more gives 3 (scartata), 14 or 15 gives 2, 1
          // to 13 gives 1, and 0 or less gives 0; for example, rc 14 gives 2.
          int esito = rc >= 16 ? 3 : rc >= 14 ? 2 : rc > 0 ? 1 : 0;
          totali[esito]++;
          // Kept for the DIA lines of this declaration, which follow its DIC line.
          stampa = rc >= minimo;
          if (stampa)
          {
            out.println();
            out.println("--------------------------------------------------------------------------------");
            out.println("Dichiarazione " + v[1] + " - codice " + rc + ": " + descrizioneEsito(esito));
          }
        }
        if (v[0].equals("DIA") && stampa)
        {
          out.println("  livello " + v[1] + "  diagnostico " + v[2] + ": " + messaggi.getDescrizione(v[2]));
          out.println("      campo " + v[3] + "  valore <" + v[4] + ">  atteso <" + v[5] + ">");
        }
      }
      out.println();
      out.println("================================================================================");
      out.println("Dichiarazioni controllate : " + (totali[0] + totali[1] + totali[2] + totali[3]));
      // formStr pads each description on the right to 18 characters, so the counts line up.
      for (int i = 0; i < totali.length; i++)
        out.println("  esito " + Util.formStr(18, descrizioneEsito(i), 'R') + ": " + totali[i]);
    }
    catch (IOException e)
    {
      throw new MainException("Il file " + args[0] + " non e' leggibile: " + e.getMessage());
    }
    finally
    {
      try
      {
        if (in != null)
          in.close();
      }
      catch (IOException e)
      {
        System.out.println("Errore in chiusura: " + e.getMessage());
      }
      if (out != null)
        out.close();
    }
  }

  private static String descrizioneEsito(int esito)
  {
    String[] descrizioni = {"corretta", "con avvertimenti", "da confermare", "scartata"};
    return descrizioni[esito];
  }
}
