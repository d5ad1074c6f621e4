/*
 * Exercises Visual, which turns a .dgn diagnostic file into a .wri report beside it. The first
 * test gets its .dgn from MT1210 run on a built fornitura. The second writes a .dgn by hand to
 * check how the level argument filters declarations. The others cover bad input files and the
 * resource of diagnostic texts.
 */
package zallavo.IDTE.generale2010;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zallavo.IDTE.Fornitura;
import zallavo.IDTE.main.MT1210;
import zallavo.IDTE.utility.UtilizzaRisorsa;

public class VisualTest
{
  @Rule
  public TemporaryFolder cartella = new TemporaryFolder();

  private String leggi(File f) throws Exception
  {
    return new String(Files.readAllBytes(f.toPath()), "UTF-8");
  }

  @Test
  public void prospettoDiUnDiagnosticoScrittoDaMT1210() throws Exception
  {
    // "lotto 7" is the campo utente, which is expected back in the report header.
    Fornitura f = new Fornitura().recordA("T1210", 1, "", "lotto 7");
    f.dichiarazioneT12(Fornitura.CF_PF, "150,50").dichiarazioneT12(Fornitura.CF_PF2, "170,00").recordZ();
    File forn = f.scrivi(cartella.newFile("forn.txt"));
    File dgn = new File(cartella.getRoot(), "forn.dgn");
    MT1210.main(new String[] {forn.getPath(), dgn.getPath()});

    Visual.main(new String[] {dgn.getPath(), "1"});

    // The report's name is the .dgn's name with the extension changed to .wri.
    String wri = leggi(new File(cartella.getRoot(), "forn.wri"));
    assertTrue(wri.contains("Versione del controllo : 2.0.0\nData del controllo     : " + Util.getDataCorrente()
        + "\nFornitura              : " + forn.getPath() + "\nCampo utente           : lotto 7\n"));
    assertTrue(wri.contains("Dichiarazione " + Fornitura.CF_PF + " - codice 0: corretta\n"));
    // CF_PF2 declares 170,00 while its amounts add up to 150,50, so it is expected to be scartata
    // with diagnostic 1018 and both values.
    assertTrue(wri.contains("Dichiarazione " + Fornitura.CF_PF2 + " - codice 16: scartata\n"
        + "  livello 16  diagnostico 1018: Importo diverso da quello calcolato\n"
        + "      campo TR01201300000001  valore <170,00>  atteso <150,50>\n"));
    assertTrue(wri.contains("Dichiarazioni controllate : 2\n  esito corretta          : 1\n"));
    assertTrue(wri.contains("  esito scartata          : 1\n"));
  }

  @Test
  public void ilLivelloSceglieLeDichiarazioni() throws Exception
  {
    File dgn = cartella.newFile("liv.dgn");
    // The lines are tab-separated: a DGN header, then UTE, then a DIC line for each declaration
    // with its code, each followed by any DIA lines.
    Files.write(dgn.toPath(), ("DGN\t2.0.0\t17122026\tforn.txt\nUTE\t\nDIC\tCFZERO\t0\n"
        + "DIC\tCFCONFERMA\t14\nDIA\t14\t1016\tB043\t\t\nDIC\tCFSCARTO\t16\nDIA\t16\t5300\tXXC\t\t\n").getBytes("UTF-8"));
    // Each case gives the level, the fiscal codes expected in the report and those expected
    // absent: levels 0 and 1 show all three, level 2 drops the code-0 declaration, and level 3
    // keeps only the code-16 one.
    String[][] casi = {{"0", "CFZERO CFCONFERMA CFSCARTO", ""}, {"1", "CFZERO CFCONFERMA CFSCARTO", ""},
        {"2", "CFCONFERMA CFSCARTO", "CFZERO"}, {"3", "CFSCARTO", "CFZERO CFCONFERMA"}};
    for (String[] caso : casi)
    {
      Visual.main(new String[] {dgn.getPath(), caso[0]});
      String wri = leggi(new File(cartella.getRoot(), "liv.wri"));
      for (String cf : caso[1].split(" "))
        assertTrue(caso[0] + " " + cf, wri.contains("Dichiarazione " + cf + " "));
      for (String cf : caso[2].split(" "))
        if (cf.length() > 0)
          assertFalse(caso[0] + " " + cf, wri.contains("Dichiarazione " + cf + " "));
      // The count covers all three declarations, whatever the level.
      assertTrue(wri.contains("Dichiarazioni controllate : 3\n"));
    }
  }

  @Test
  public void fileMancanteONonDiagnostico() throws Exception
  {
    File fornitura = new Fornitura().recordA("T1210", 1, "", "").recordZ().scrivi(cartella.newFile("forn.txt"));
    // Both a missing file and a fornitura that is not a .dgn must raise MainException naming the
    // path.
    for (File file : new File[] {new File(cartella.getRoot(), "manca.dgn"), fornitura})
    {
      try
      {
        Visual.main(new String[] {file.getPath(), "0"});
        fail(file.getName());
      }
      catch (MainException e)
      {
        assertTrue(e.getMessage().contains(file.getPath()));
      }
    }
  }

  @Test
  public void ogniCodiceHaIlSuoTesto()
  {
    UtilizzaRisorsa testi = new UtilizzaRisorsa("diagnostici");
    String[] codici = {"1011", "1012", "1016", "1018", "1027", "1034", "1263", "1264", "1265", "1266", "1267", "1611",
        "1702", "4539", "5300", "5301", "5302"};
    for (String codice : codici)
      assertFalse(codice, testi.getDescrizione(codice).isEmpty());
    // A code with no text gives "".
    assertEquals("", testi.getDescrizione("9999"));
  }
}
