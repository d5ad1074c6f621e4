package zallavo.IDTE.liquidatori2010;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import zallavo.IDTE.Fornitura;
import zallavo.IDTE.generale2010.Diagnostici;
import zallavo.IDTE.generale2010.Util;

/**
 * Sezione delle spese di riqualificazione energetica del quadro RP, primo rigo 61. I campi si
 * scrivono come rigo e colonna, seguiti dal modulo quando non e' 1: "061007", "0620082".
 */
public class SezioneSpeseRiqualificazioneEnergeticaTest
{
  /** Rigo corretto: intervento 1, spesa del 2009 di 10000 in 5 rate, prima rata; quota 2000. */
  private static final String RIGO = "061001=1 061002=2009 061005=5 061006=1 061007=10000";

  private ContenutoDocumento doc;
  private SezioneSpeseRiqualificazioneEnergetica sezione;

  @Before
  public void prepara() throws Exception
  {
    doc = Fornitura.documentoT12();
    Diagnostici.azzera();
    Costanti.CONFERMA = 14;
    Costanti.BLOCCANTE_NO_BP = 16;
  }

  private static String codice(String campo)
  {
    int modulo = campo.length() > 6 ? Integer.parseInt(campo.substring(6)) : 1;
    return "RP" + campo.substring(0, 6) + Util.formNum(8, modulo);
  }

  private String valore(String campo)
  {
    return doc.dich.leggiValoreCampo(codice(campo));
  }

  /** Liquida la sezione sui campi "campo=valore" dati; i diagnostici come "livello|codice|campo|valore|atteso;...". */
  private String liquida(boolean is730, String campi)
  {
    for (String c : campi.trim().split(" +"))
      doc.dich.scriviValoreCampo(codice(c.substring(0, c.indexOf('='))), c.substring(c.indexOf('=') + 1));
    sezione = is730 ? new SezioneSpeseRiqualificazioneEnergetica(doc, "RP", 1, 61, true)
        : new SezioneSpeseRiqualificazioneEnergetica(doc, "RP", 1, 61);
    sezione.liquida();
    StringBuilder sb = new StringBuilder();
    for (String[] d : Diagnostici.getLista())
    {
      String campo = d[2].substring(2, 8) + (d[2].endsWith("00000001") ? "" : d[2].substring(15));
      sb.append(sb.length() > 0 ? ";" : "").append(d[0] + "|" + d[1] + "|" + campo + "|" + d[3] + "|" + d[4]);
    }
    return sb.toString();
  }

  @Test
  public void calcolaLeQuoteDeiModuliPresentiEScriveIlTotale()
  {
    // modulo 1: rigo 61 quota 2000; rigo 64, spesa 2008 rideterminata, (900 - 900/3) / 5 = 120.
    // modulo 2: rigo 62, spesa 2007 in 3 rate, quota 999/3 = 333 dichiarata 350.
    // I righi 60 e 65 sono fuori dalla sezione. Totale: 2000 + 120 + 350.
    assertEquals("16|1018|0620082|350|333", liquida(false, RIGO + " 060001=1"
        + " 064001=4 064002=2008 064004=3 064005=5 064006=1 064007=900"
        + " 0620012=2 0620022=2007 0620052=3 0620062=3 0620072=999 0620082=350 0650022=2009"));
    assertEquals("2000,00", valore("061008"));
    assertEquals("120,00", valore("064008"));
    assertEquals("2470", valore("065001"));
  }

  @Test
  public void controlliDelRigoEDelTotale() throws Exception
  {
    // modifiche al rigo corretto, diagnostici attesi
    String[][] casi = {
        {"", ""},
        {"061001=", "16|1016|061001||"},
        {"061003=2", "16|1263|061003||"},
        {"061002=2007 061003=1 061005=3 061006=3", "16|1263|061003||"},
        {"061004=4", "16|1264|061004||;14|1611|061006|1|0"},
        {"061002=2007 061006=3", "16|1265|061005|5|3"},
        {"061002=2008 061004=3 061005=4", "16|1266|061005|4|5"},
        {"061005=3", "16|1267|061005|3|5"},
        {"061002=2008 061005=3 061006=2", ""},
        {"061005=", "16|1016|061005||;16|1267|061005||5"},
        {"061006=2", "14|1611|061006|2|1"},
        {"061007=", "16|1016|061007||"},
        {"061007=181819", "16|1027|061007|181819|181818"},
        {"061001=2 061007=109092", "16|1027|061007|109092|109091"},
        {"061001=3 061007=109091", ""},
        {"061001=4 061007=54546", "16|1027|061007|54546|54545"},
        {"061001=7 061007=54546", "16|1027|061007|54546|54545"}, // fuori da 1-4: il limite piu' vicino
        {"061008=2001", ""},
        {"061008=2002 065001=2000", "16|1018|061008|2002|2000;16|1018|065001|2000|2002"},
        {"065001=2500", "16|1018|065001|2500|2000"}};
    for (String[] c : casi)
    {
      prepara();
      assertEquals(c[0], c[1], liquida(false, RIGO + " " + c[0]));
    }
  }

  @Test
  public void variante730()
  {
    // solo i righi 61-63; quote non scritte ne' controllate, nessun totale scritto.
    // Importo: 1000/5 + (1000 - 1000/4)/5 + 900/3 = 200 + 150 + 300.
    assertEquals("", liquida(true, "061001=1 061002=2009 061005=5 061006=1 061007=1000 061008=1"
        + " 062001=1 062002=2008 062004=4 062005=5 062006=1 062007=1000"
        + " 063001=1 063002=2007 063005=3 063006=3 063007=900 064007=5000"));
    assertEquals(650, sezione.getImportoRata());
    assertEquals("1", valore("061008"));
    assertEquals("", valore("062008"));
    assertEquals("", valore("065001"));
  }
}
