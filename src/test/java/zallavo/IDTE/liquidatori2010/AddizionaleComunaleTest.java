package zallavo.IDTE.liquidatori2010;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import zallavo.IDTE.Fornitura;
import zallavo.IDTE.generale2010.Diagnostici;
import zallavo.IDTE.generale2010.Dichiarazione;

/**
 * Addizionale comunale sul rigo RV010 colonna 2. Gli attesi sono calcolati a mano dalla tabella
 * comuni.res (H501 0,9%; A944 0,7% con soglia 10000; L219 0,5% senza soglia; A132 0,6%; H706 0,8%
 * con soglia 7500) e dagli scaglioni di F592, I726 e G282.
 */
public class AddizionaleComunaleTest
{
  private static final String ADDIZIONALE = "RV01000200000001";
  private static final String AGEVOLATA = "RV01000300000001";
  private static final String SOGLIA = "RV01000500000001";
  private static final String ALIQUOTA = "RV01000400000001";
  private static final String NO_ACCONTO = "RV01100100000001";
  private static final String INFERIORE = "RV01100200000001";

  private ContenutoDocumento doc;

  @Before
  public void prepara() throws Exception
  {
    doc = Fornitura.documentoT12();
    Costanti.CONFERMA = 14;
    Costanti.BLOCCANTE_NO_BP = 16;
  }

  /** Una dichiarazione nuova con i campi dati (coppie codice, valore). */
  private void dichiara(String... campi)
  {
    doc.dich = new Dichiarazione();
    Diagnostici.azzera();
    for (int i = 0; i < campi.length; i += 2)
      doc.dich.scriviValoreCampo(campi[i], campi[i + 1]);
  }

  /** Liquida; poi il valore del campo dell'addizionale e ogni diagnostico come "|livello codice atteso". */
  private String esito(AddizionaleComunale addizionale)
  {
    addizionale.liquida();
    StringBuilder sb = new StringBuilder(doc.dich.leggiValoreCampo(ADDIZIONALE));
    for (String[] d : Diagnostici.getLista())
      sb.append('|').append(d[0]).append(' ').append(d[1]).append(' ').append(d[4]);
    return sb.toString();
  }

  private String liquida(boolean saldo, String comune, String nascita, long imponibile, String codiceAliquota,
      String... campi)
  {
    dichiara(campi);
    return esito(new AddizionaleComunale(doc, "RV", 10, 2, imponibile, 0, imponibile, 0, 0, 0, 0, 0, 0, 0, 0, comune,
        nascita, "", AGEVOLATA, saldo, codiceAliquota, 0));
  }

  @Test
  public void saldoScriveLAddizionaleOControllaQuellaDichiarata()
  {
    // H501 su 20000: 0,9% = 180, tolleranza 1; tetto 1% = 200, tolleranza 1. Z999 non e' in tabella.
    String[][] casi = {
        {"H501", "", "180"},
        {"H501", "181", "181"},
        {"H501", "182", "182|4 1018 180"},
        {"H501", "201", "201|4 1018 180"},
        {"H501", "202", "202|4 1018 180|16 1027 200"},
        {"Z999", "", "0"},
        {"Z999", "50", "50|4 1018 0"}};
    for (String[] c : casi)
      assertEquals(c[0] + " " + c[1], c[2], liquida(true, c[0], "", 20000, "", ADDIZIONALE, c[1]));
  }

  @Test
  public void comuniAScaglioni()
  {
    // F592: 0 fino a 13000, 0,7% fino a 16000, 112 + 0,8% dell'eccedenza fino a 30000, 0,8% oltre.
    // I726: 0 fino a 12000, 0,6% fino a 18000, 108 + 0,7% dell'eccedenza.
    // G282: 0,2% fino a 10000, 20 + 0,4% dell'eccedenza fino a 25000, 80 + 0,6% dell'eccedenza.
    // A704: 0,2% fino a 12000, 0,4% oltre.
    String[][] casi = {
        {"F592", "13000", "0"}, {"F592", "15000", "105"}, {"F592", "20000", "144"}, {"F592", "30000", "224"},
        {"F592", "40000", "320"},
        {"I726", "12000", "0"}, {"I726", "15000", "90"}, {"I726", "20000", "122"},
        {"G282", "8000", "16"}, {"G282", "20000", "60"}, {"G282", "30000", "110"},
        {"A704", "10000", "20"}, {"A704", "20000", "80"}};
    for (String[] c : casi)
      assertEquals(c[0] + " " + c[1], c[2], liquida(true, c[0], "", Long.parseLong(c[1]), ""));
  }

  @Test
  public void sogliaEAliquotaDelComuneODichiarate()
  {
    // comune, data di nascita, imponibile, aliquota agevolata dichiarata, esito
    String[][] casi = {
        {"A944", "", "10000", "", "0"}, // pari alla soglia: esente
        {"A944", "", "10001", "", "70"},
        {"A132", "01011944", "8000", "", "0"}, // 65 anni nel 2009: soglia 8000
        {"A132", "01011944", "9000", "", "54"},
        {"A132", "01011945", "8000", "", "48"},
        {"L109", "01011943", "9500", "", "0"}, // oltre 65 anni: soglia 9500 (aliquota 0,5)
        {"L109", "01011944", "9500", "", "48"},
        {"H706", "", "7500", "", "0"},
        {"H706", "", "10000", "", "50"}, // 0,5% oltre 7500 fino a 13000
        {"H706", "", "14000", "", "112"},
        {"H501", "", "20000", "0,5", "100"},
        {"H501", "", "20000", "0", "180"},
        {"L219", "", "20000", "0,3", "100"}, // soglia non definita: 0, e l'agevolata non si applica
        {"Z999", "", "20000", "0,5", "0"}}; // comune senza aliquota: neppure l'agevolata
    for (String[] c : casi)
      assertEquals(c[0] + " " + c[2] + " " + c[3], c[4],
          liquida(true, c[0], c[1], Long.parseLong(c[2]), "", AGEVOLATA, c[3]));

    // aliquota dichiarata: sostituisce quella del comune (0,9), per il saldo al massimo 1
    assertEquals("160|4 4539 0,90", liquida(true, "H501", "", 20000, ALIQUOTA, ALIQUOTA, "0,8"));
    assertEquals("240|14 1027 1|4 4539 0,90|16 1027 200", liquida(true, "H501", "", 20000, ALIQUOTA, ALIQUOTA, "1,2"));
  }

  @Test
  public void esenzioniPerRedditoDaPensione()
  {
    // comune, complessivo (= imponibile), pensione, pensione e lavoro dipendente, soglia dichiarata, esito
    String[][] casi = {
        {"E620", "4000", "0", "4000", "", "0"}, // limite 5000 del gruppo dei 7500
        {"E620", "6000", "0", "6000", "", "30"},
        {"I622", "12000", "12000", "12000", "", "0"}, // sola pensione fino a 12500
        {"E680", "10000", "10000", "10000", "", "15"}, // sola pensione: 7000 in meno
        {"E680", "15000", "5000", "5000", "20000", "0"}}; // soglia dichiarata
    for (String[] c : casi)
    {
      dichiara(SOGLIA, c[4]);
      long complessivo = Long.parseLong(c[1]);
      assertEquals(c[0] + " " + c[1], c[5], esito(new AddizionaleComunale(doc, "RV", 10, 2, complessivo, 0,
          complessivo, 0, 0, Long.parseLong(c[2]), Long.parseLong(c[3]), 0, 0, 0, 0, c[0], "", SOGLIA, AGEVOLATA, true,
          "", 0)));
    }
  }

  @Test
  public void accontoAlTrentaPerCento()
  {
    assertEquals("54", liquida(false, "H501", "", 20000, ""));
    assertEquals("43", liquida(false, "F592", "", 20000, ""));
    // nessun tetto dell'1% sull'acconto; aliquota dichiarata fino a 2
    assertEquals("250|4 1018 54", liquida(false, "H501", "", 20000, "", ADDIZIONALE, "250"));
    assertEquals("90|4 4539 0,90", liquida(false, "H501", "", 20000, ALIQUOTA, ALIQUOTA, "1,5"));

    // nessun acconto dichiarato; acconto inferiore dichiarato: il minore tra questo e il calcolato
    String[][] casi = {{"1", "", "0"}, {"", "40", "40"}, {"", "100", "54"}};
    for (String[] c : casi)
    {
      dichiara(NO_ACCONTO, c[0], INFERIORE, c[1]);
      assertEquals(c[0] + " " + c[1], c[2], esito(new AddizionaleComunale(doc, "RV", 10, 2, 20000, 0, 20000, 0, 0,
          0, 0, 0, 0, "H501", "", "", AGEVOLATA, NO_ACCONTO, INFERIORE, false, 0)));
    }
  }
}
