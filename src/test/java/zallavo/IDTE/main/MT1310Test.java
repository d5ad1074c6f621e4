/*
 * Runs MT1310 on a supply of three T1310 declarations and compares each declaration's block in the
 * .dgn file, using the slicing helper from MT1210Test. With only two arguments, the second is the
 * diagnostic file path.
 */
package zallavo.IDTE.main;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zallavo.IDTE.Fornitura;

public class MT1310Test
{
  @Rule
  public TemporaryFolder cartella = new TemporaryFolder();

  @Test
  public void controllaUnaFornituraIntra13() throws Exception
  {
    Fornitura f = new Fornitura().recordA("T1310", 1, "", "");
    f.dichiarazioneT13(Fornitura.CF_PNF, "ALFA SRL", "RM", "TR013001", "1200,00");
    // An empty name and "R1" in place of "RM" give 1016 on B022 and 1012 on B025, carrying the
    // value R1.
    f.dichiarazioneT13(Fornitura.CF_PF, "", "R1", "TR013002", "80");
    // Declaring only TR013003 = 5 gives 5302 on TR013001 with value 0,00.
    f.dichiarazioneT13(Fornitura.CF_PF2, "BETA SPA", "RM", "TR013003", "5");
    f.recordZ();
    File forn = f.scrivi(cartella.newFile("forn13.txt"));
    String dgn = new File(cartella.getRoot(), "forn13.dgn").getPath();

    MT1310.main(new String[] {forn.getPath(), dgn});

    List<String> righe = Files.readAllLines(new File(dgn).toPath());
    assertEquals("DIC\t" + Fornitura.CF_PNF + "\t0\n", MT1210Test.dichiarazione(righe, Fornitura.CF_PNF));
    assertEquals("DIC\t" + Fornitura.CF_PF + "\t16\nDIA\t16\t1016\tB022\t\t\nDIA\t16\t1012\tB025\tR1\t\n",
        MT1210Test.dichiarazione(righe, Fornitura.CF_PF));
    assertEquals("DIC\t" + Fornitura.CF_PF2 + "\t16\nDIA\t16\t5302\tTR01300100000001\t0,00\t\n",
        MT1210Test.dichiarazione(righe, Fornitura.CF_PF2));
  }
}
