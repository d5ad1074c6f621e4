package zallavo.IDTE.generale2010;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import zallavo.IDTE.liquidatori2010.ModelloLiquidazione;
import zallavo.IDTE.resources.RecordParser;
import zallavo.IDTE.utility.StampaDic;

/**
 * Base dei programmi di controllo di una fornitura (MT1210, MT1310).
 *
 * Il file diagnostico ha una riga per voce, con i campi separati da tabulazione:
 * DGN versione data-controllo fornitura (testata), UTE campo-utente, ERR motivo,
 * DIC codice-fiscale codice-di-ritorno, DIA livello codice campo valore atteso.
 */
public abstract class MainGen
{
  private static final int LUNGHEZZA_RECORD = 1900;

  private static int percentuale = 0;

  private static String stato = "";

  protected ModelloLiquidazione modello;

  protected Boolean multiDisk;

  /** Tipo dei record della parte variabile. */
  protected char TIPO_REC_VAR;

  protected String campoUtente = "";

  public abstract void setCampoUtente();

  public abstract String getData();

  public abstract String getVersione();

  /** Percentuale del file letta; oltre 100 a elaborazione finita. */
  public static int getPercentuale()
  {
    return percentuale;
  }

  public static void setPercentuale(Integer valore)
  {
    percentuale = valore.intValue();
  }

  public static String getStato()
  {
    return stato;
  }

  /**
   * Controlla la fornitura.
   * @param args fornitura, file diagnostico (scritto con estensione dgn) e, se c'e',
   *             il file delle sole dichiarazioni conformi.
   * @exception MainException fornitura non leggibile o non valida.
   */
  public void elaboraFile(String[] args) throws MainException
  {
    percentuale = 0;
    stato = "Controllo della fornitura in corso";
    PrintWriter dgn = null;
    FileOutputStream dcm = null;
    DataInputStream in = null;
    try
    {
      dgn = new PrintWriter(new OutputStreamWriter(new FileOutputStream(Util.cambiaEstensione(args[1], "dgn")),
          "UTF-8"));
      dgn.println("DGN\t" + getVersione() + "\t" + Util.getDataCorrente() + "\t" + args[0]);
      File file = new File(args[0]);
      long lunghezza = file.length();
      if (!file.isFile())
        throw errore(dgn, "File non trovato: " + args[0]);
      if (lunghezza % LUNGHEZZA_RECORD > 1)
        throw errore(dgn, "Lunghezza del file errata: " + lunghezza + " non e' multipla di "
            + LUNGHEZZA_RECORD);
      in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
      byte[] buffer = new byte[LUNGHEZZA_RECORD];
      long numRecord = lunghezza / LUNGHEZZA_RECORD;
      String record = "";
      if (numRecord > 0)
      {
        in.readFully(buffer);
        record = new String(buffer, "ISO-8859-1");
      }
      if (!record.startsWith("A"))
        throw errore(dgn, "Il primo record non e' un record di tipo A");

      modello.setRecordA(new RecordParser(record));
      modello.riempiRecordA();
      setCampoUtente();
      dgn.println("UTE\t" + campoUtente);
      if (args.length > 2)
      {
        dcm = new FileOutputStream(args[2]);
        dcm.write(buffer);
      }

      String recordB = null;
      ByteArrayOutputStream dichiarazione = new ByteArrayOutputStream();
      StampaDic parteVariabile = new StampaDic();
      int numDich = 0;
      for (long i = 1; i < numRecord; i++)
      {
        in.readFully(buffer);
        record = new String(buffer, "ISO-8859-1");
        char tipo = record.charAt(0);
        if ((tipo == 'B' || tipo == 'Z') && recordB != null)
        {
          controllaDichiarazione(recordB, parteVariabile.getDichiarazione(), dichiarazione, dgn, dcm);
          recordB = null;
        }
        if (tipo == 'B')
        {
          recordB = record;
          dichiarazione.reset();
          parteVariabile = new StampaDic();
          stato = "Controllo della dichiarazione n. " + (++numDich);
        }
        if (recordB != null && (tipo == 'B' || tipo == TIPO_REC_VAR))
        {
          dichiarazione.write(buffer);
          if (tipo == TIPO_REC_VAR)
            parteVariabile.riempiRecordC(record, 89);
        }
        if (tipo == 'Z' && dcm != null)
          dcm.write(buffer);
        percentuale = (int) ((i + 1) * 100 / numRecord);
      }
      if (recordB != null)
        controllaDichiarazione(recordB, parteVariabile.getDichiarazione(), dichiarazione, dgn, dcm);
      stato = "Controllo terminato: " + numDich + " dichiarazioni";
    }
    catch (IOException e)
    {
      throw errore(dgn, "Errore di lettura o scrittura: " + e.getMessage());
    }
    finally
    {
      percentuale = 101;
      try
      {
        if (in != null)
          in.close();
        if (dcm != null)
          dcm.close();
      }
      catch (IOException e)
      {
        System.out.println("Errore in chiusura: " + e.getMessage());
      }
      if (dgn != null)
        dgn.close();
    }
  }

  /** Scrive il motivo nel diagnostico e restituisce l'eccezione da lanciare. */
  private MainException errore(PrintWriter dgn, String motivo)
  {
    stato = motivo;
    if (dgn != null)
      dgn.println("ERR\t" + motivo);
    return new MainException(motivo);
  }

  /**
   * Liquida una dichiarazione (record B e parte variabile), ne scrive codice di ritorno e
   * diagnostici; se non e' scartata la copia nel file dei documenti conformi.
   */
  private void controllaDichiarazione(String recordB, Dichiarazione dich, ByteArrayOutputStream grezzo,
      PrintWriter dgn, FileOutputStream dcm) throws IOException
  {
    modello.setRecordB(new RecordParser(recordB));
    modello.riempiRecordB();
    modello.setDichiarazione(dich);
    Diagnostici.azzera();
    int rc = modello.liquida();
    dgn.println("DIC\t" + modello.BS(2) + "\t" + rc);
    for (String[] d : Diagnostici.getLista())
      dgn.println("DIA\t" + d[0] + "\t" + d[1] + "\t" + d[2] + "\t" + d[3] + "\t" + d[4]);
    if (dcm != null && rc < 16)
      dcm.write(grezzo.toByteArray());
  }
}
