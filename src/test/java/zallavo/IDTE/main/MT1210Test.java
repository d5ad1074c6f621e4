/*
 * Runs the MT1210 entry point end to end on supplies built with Fornitura in a temporary folder,
 * then reads the .dgn diagnostic file and the .dcm document it writes. dichiarazione() cuts the
 * diagnostic lines into per-declaration blocks so each block can be compared whole. The first test
 * mixes one clean declaration with five faulty ones and checks the output files and the static
 * progress and status values. The second checks that a bad supply makes main throw MainException
 * while still writing an ERR line and pushing the percentage past 100.
 */
package zallavo.IDTE.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zallavo.IDTE.Fornitura;
import zallavo.IDTE.generale2010.MainException;

public class MT1210Test
{
  @Rule
  public TemporaryFolder cartella = new TemporaryFolder();

  /** Le righe del diagnostico dalla dichiarazione cf fino alla successiva. */
  public static String dichiarazione(List<String> dgn, String cf)
  {
    StringBuilder sb = new StringBuilder();
    boolean dentro = false;
    for (String riga : dgn)
    {
      // Each DIC line starts a new block, and dentro is set only when the code after the tab
      // equals cf, so the DIA lines that follow are kept up to the next DIC. The trailing tab
      // stops a code from matching a longer one that begins with it. Lines before the first DIC,
      // such as the DGN and UTE header, are never included.
      if (riga.startsWith("DIC\t"))
        dentro = riga.startsWith("DIC\t" + cf + "\t");
      if (dentro)
        sb.append(riga).append('\n');
    }
    return sb.toString();
  }

  @Test
  public void controllaUnaFornituraDiPiuDichiarazioni() throws Exception
  {
    String annoProssimo = Integer.toString(Calendar.getInstance().get(Calendar.YEAR) + 1);
    Fornitura f = new Fornitura().recordA("T1210", 1, "", "lotto 7");
    // A separate supply holding only the CF_PF declaration, whose text is the expected middle of
    // the .dcm output.
    Fornitura corretta = new Fornitura().dichiarazioneT12(Fornitura.CF_PF, "150,50");
    f.dichiarazioneT12(Fornitura.CF_PF, "150,50");
    f.dichiarazioneT12(Fornitura.CF_PF2, "170,00");
    // Has a B record but no C record, and the expected block shows code 5300 on XXC.
    f.recordB("T1210", Fornitura.CF_PF3, 10, "2010", 11, "1", 13, "15052010", 14, "1", 15, "GALLI", 16, "LUIGI");
    // Field 13 is left out, giving 1016 on B013.
    f.recordB("T1210", Fornitura.CF_PF4, 10, "2010", 11, "1", 14, "1", 15, "FERRI", 16, "ANNA");
    f.recordC(Fornitura.CF_PF4, "TR012002", "10,00", "TR012014", "1");
    // Field 10 is set to next calendar year, computed at run time, and the expected block shows
    // 5301 on B010.
    f.recordB("T1210", Fornitura.CF_PF5, 10, annoProssimo, 11, "1", 13, "15052010", 14, "1", 15, "COSTA", 16, "PAOLO");
    f.recordC(Fornitura.CF_PF5, "TR012002", "10,00", "TR012014", "1");
    // Fills fields 17 and 23 in place of 15 and 16, and expects 1016 on both B031 and B032.
    f.recordB("T1210", Fornitura.CF_PNF, 10, "2010", 11, "1", 13, "15052010", 14, "1", 17, "ALFA SRL", 23, "01012000");
    f.recordC(Fornitura.CF_PNF, "TR012002", "10,00", "TR012014", "1");
    f.recordZ();
    File forn = f.scrivi(cartella.newFile("forn.txt"));
    String base = new File(cartella.getRoot(), "forn").getPath();

    // The arguments are the supply path, the base path for the outputs (the diagnostic file
    // becomes base + ".dgn") and the .dcm path.
    MT1210.main(new String[] {forn.getPath(), base, base + ".dcm"});

    List<String> dgn = Files.readAllLines(new File(base + ".dgn").toPath());
    assertTrue(dgn.get(0).startsWith("DGN\t2.0.0\t"));
    assertEquals("UTE\tlotto 7", dgn.get(1));
    assertEquals("DIC\t" + Fornitura.CF_PF + "\t0\n", dichiarazione(dgn, Fornitura.CF_PF));
    assertEquals("DIC\t" + Fornitura.CF_PF2 + "\t16\nDIA\t16\t1018\tTR01201300000001\t170,00\t150,50\n",
        dichiarazione(dgn, Fornitura.CF_PF2));
    assertEquals("DIC\t" + Fornitura.CF_PF3 + "\t16\nDIA\t16\t5300\tXXC\t\t\n", dichiarazione(dgn, Fornitura.CF_PF3));
    assertEquals("DIC\t" + Fornitura.CF_PF4 + "\t16\nDIA\t16\t1016\tB013\t\t\n", dichiarazione(dgn, Fornitura.CF_PF4));
    assertEquals("DIC\t" + Fornitura.CF_PF5 + "\t16\nDIA\t16\t5301\tB010\t\t\n", dichiarazione(dgn, Fornitura.CF_PF5));
    assertEquals("DIC\t" + Fornitura.CF_PNF + "\t16\nDIA\t16\t1016\tB031\t\t\nDIA\t16\t1016\tB032\t\t\n",
        dichiarazione(dgn, Fornitura.CF_PNF));

    // documenti conformi: record A, la sola dichiarazione corretta e record Z, byte per byte
    String atteso = f.testo().substring(0, 1900) + corretta.testo() + f.testo().substring(f.testo().length() - 1900);
    // Only the clean declaration is copied out. The expected bytes are the first 1900 characters
    // (record A), the correct declaration and the last 1900 characters (record Z), compared in
    // ISO-8859-1.
    assertArrayEquals(atteso.getBytes("ISO-8859-1"), Files.readAllBytes(new File(base + ".dcm").toPath()));

    // come la finestra: metodi statici cercati per riflessione
    assertTrue((Integer) MT1210.class.getMethod("getPercentuale").invoke(null) > 100);
    // Six B records were written, CF_PF through CF_PNF, and the status text reports all six.
    assertTrue(((String) MT1210.class.getMethod("getStato").invoke(null)).contains("6 dichiarazioni"));
    // The lookup uses Integer.class, so setPercentuale must take a boxed Integer for the
    // reflective call to find it.
    MT1210.class.getMethod("setPercentuale", Integer.class).invoke(null, Integer.valueOf(0));
    assertEquals(0, MT1210.getPercentuale());
  }

  @Test
  public void fornituraDiLunghezzaErrataOSenzaRecordA() throws Exception
  {
    // The first case is a valid A record followed by two stray characters and fails on length. The
    // second is a supply made only of a Z record and fails because the first record is not an A.
    String[][] casi = {
        {new Fornitura().recordA("T1210", 1, "", "").testo() + "XY", "Lunghezza del file errata"},
        {new Fornitura().recordZ().testo(), "Il primo record non e' un record di tipo A"}};
    for (String[] caso : casi)
    {
      File forn = cartella.newFile();
      Files.write(forn.toPath(), caso[0].getBytes("ISO-8859-1"));
      String dgn = forn.getPath() + ".dgn";
      try
      {
        MT1210.main(new String[] {forn.getPath(), dgn});
        fail(caso[1]);
      }
      catch (MainException e)
      {
        assertTrue(e.getMessage().startsWith(caso[1]));
      }
      // The diagnostic file is read as UTF-8 and must hold the ERR line even though main threw.
      assertTrue(new String(Files.readAllBytes(new File(dgn).toPath()), "UTF-8").contains("ERR\t" + caso[1]));
      assertTrue(MT1210.getPercentuale() > 100);
    }
  }
}
