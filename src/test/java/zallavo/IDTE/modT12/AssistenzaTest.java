/*
 * Drives ModelloT1210 and ModelloT1310 through their assistance entry points. modello() gives a
 * model a B record built by Fornitura and a fresh Dichiarazione. liquidaAssistenza is then run on
 * section TR, and resetSezioneIntermediario rewrites fields 44-49 of the B record. Costanti holds
 * static settings, so ripristina puts fixed values back after each test and later tests start
 * alike.
 */
package zallavo.IDTE.modT12;

import static org.junit.Assert.assertEquals;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;

import zallavo.IDTE.Fornitura;
import zallavo.IDTE.generale2010.Assistenza;
import zallavo.IDTE.generale2010.Diagnostici;
import zallavo.IDTE.generale2010.Dichiarazione;
import zallavo.IDTE.liquidatori2010.Costanti;
import zallavo.IDTE.liquidatori2010.ModelloLiquidazione;
import zallavo.IDTE.modT13.ModelloT1310;
import zallavo.IDTE.resources.RecordParser;

/** Le chiamate dell'assistenza a ModelloT1210 e ModelloT1310. */
public class AssistenzaTest
{
  @After
  public void ripristina()
  {
    Costanti.ASSISTENZA = false;
    Costanti.WARNING_CONTROLLI = 4;
    Costanti.CONFERMA = 14;
    Costanti.BLOCCANTE_NO_BP = 16;
  }

  /** Il modello con un record B dei soli campi dati (numero, valore) e la parte variabile data (codice, valore). */
  private static <M extends ModelloLiquidazione> M modello(M m, Object[] campiB, String... tr) throws IOException
  {
    // ModelloT1210 becomes "T1210", the model code Fornitura puts in the B record.
    String codice = m.getClass().getSimpleName().replace("Modello", "");
    m.setRecordB(new RecordParser(new Fornitura().recordB(codice, Fornitura.CF_PF, campiB).testo()));
    // riempiRecordB works on the record set on the line before, so the two calls must stay in this
    // order.
    m.riempiRecordB();
    // tr is read in (code, value) pairs, and an odd length would make tr[i + 1] throw
    // ArrayIndexOutOfBoundsException.
    Dichiarazione dich = new Dichiarazione();
    for (int i = 0; i < tr.length; i += 2)
      dich.scriviValoreCampo(tr[i], tr[i + 1]);
    m.setDichiarazione(dich);
    return m;
  }

  private static String campi(RecordParser record, int da, int a)
  {
    StringBuilder sb = new StringBuilder();
    for (int n = da; n <= a; n++)
      sb.append(n > da ? "|" : "").append(record.elementAt(n - 1));
    return sb.toString();
  }

  @Test
  public void liquidaAssistenzaControllaIlSoloQuadroTR() throws Exception
  {
    // record B con il solo codice fiscale: il frontespizio darebbe molti 1016
    Object[][] casi = {
        {modello(new ModelloT1210(), new Object[0], "TR01200200000001", "100,00", "TR01200400000001", "50,50",
            "TR01201300000001", "170,00", "TR01201400000001", "1"),
            "16|1018|TR01201300000001|170,00|150,50|" + Fornitura.CF_PF},
        {modello(new ModelloT1310(), new Object[0], "TR01300300000001", "5"),
            "16|5302|TR01300100000001|0,00||" + Fornitura.CF_PF}};
    // With a B record carrying only the tax code, only TR diagnostics are expected. For T12 the
    // declared 170,00 is compared with 150,50, which is 100,00 plus 50,50. Each case clears the
    // list first and expects return code 16.
    for (Object[] c : casi)
    {
      Diagnostici.azzera();
      ((Assistenza) c[0]).liquidaAssistenza("TR", "");
      StringBuilder sb = new StringBuilder();
      for (String[] d : Diagnostici.getLista())
        sb.append(sb.length() > 0 ? ";" : "").append(String.join("|", d));
      assertEquals(c[0].getClass().getSimpleName(), c[1], sb.toString());
      assertEquals(16, Costanti.restituisciRC());
    }
  }

  @Test
  public void resetSezioneIntermediario() throws Exception
  {
    // Only dati[1] and dati[2] appear in the result, in fields 44 and 45. The first entry is never
    // written.
    String[] dati = {"non letto", Fornitura.CF_PF2, "00012"};
    ModelloT1210 t12 = modello(new ModelloT1210(),
        new Object[] {44, "OLD", 45, "00009", 46, "1", 47, "X", 48, "01012010", 49, "1"});
    t12.resetSezioneIntermediario(t12.getRecordB(), dati);
    // T12: 44 codice fiscale, 45 carica, 46 firma, 47 filler (resta), 48 data, 49 impegno
    assertEquals(Fornitura.CF_PF2 + "|00012|0|X||0", campi(t12.getRecordB(), 44, 49));

    ModelloT1310 t13 = modello(new ModelloT1310(),
        new Object[] {44, "OLD", 45, "00009", 46, "1", 47, "01012010", 48, "1", 49, "X"});
    // In T13 the date and commitment sit one place earlier, at 47 and 48, and the filler is at 49.
    t13.resetSezioneIntermediario(t13.getRecordB(), dati);
    // T13: 44 codice fiscale, 45 carica, 46 firma, 47 data, 48 impegno, 49 filler (resta)
    assertEquals(Fornitura.CF_PF2 + "|00012|0||0|X", campi(t13.getRecordB(), 44, 49));
  }
}
