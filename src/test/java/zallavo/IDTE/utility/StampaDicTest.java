/*
 * Uses StampaDic through its static steps in the order the viewer does. getDescrizioneArgomenti
 * takes a supply path, validaArgomenti takes the tax code, and main with no arguments writes a
 * <code>.wri print next to the supply and returns a numeric result. Each main run relies on the
 * supply and code given by the earlier calls. Checks cover both models, rejected codes, a
 * declarant absent from the supply, an output that cannot be written and a supply given without a
 * folder.
 */
package zallavo.IDTE.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zallavo.IDTE.Fornitura;

/** StampaDic usato come lo usa il Visualizzatore (StampaDicD). */
public class StampaDicTest
{
  @Rule
  public TemporaryFolder cartella = new TemporaryFolder();

  private File fornitura(String modello) throws Exception
  {
    // A one-declaration supply for CF_PF in the requested model. Any model other than T1210 gets a
    // T13 declaration.
    Fornitura f = new Fornitura().recordA(modello, 1, "", "");
    if (modello.equals("T1210"))
      f.dichiarazioneT12(Fornitura.CF_PF, "150,50");
    else
      f.dichiarazioneT13(Fornitura.CF_PF, "ALFA SRL", "RM", "TR013001", "1200,00");
    return f.recordZ().scrivi(cartella.newFile(modello + ".txt"));
  }

  @Test
  public void mostraICampiDiUnaDichiarazione() throws Exception
  {
    for (String modello : new String[] {"T1210", "T1310"})
    {
      Vector<String> richieste = StampaDic.getDescrizioneArgomenti(fornitura(modello).getPath());
      assertEquals(Arrays.asList("Codice Fiscale Dichiarazione"), richieste);
      // A lowercase tax code is accepted.
      assertTrue(StampaDic.validaArgomenti(new Vector<String>(Arrays.asList(Fornitura.CF_PF.toLowerCase()))));

      assertEquals(0, StampaDic.main(new String[0]));

      String stampa = new String(Files.readAllBytes(new File(cartella.getRoot(), Fornitura.CF_PF + ".wri").toPath()),
          "UTF-8");
      assertTrue(stampa.contains("Record B (Campo 2) --> valore: <" + Fornitura.CF_PF + ">"));
      // The print shows field 52 of the B record as the CR LF line end.
      assertTrue(stampa.contains("Record B (Campo 52) --> valore: <\r\n>"));
      // TR lines show section, row, column, module and value. For T12 that value is the 150,50
      // total.
      String riga = modello.equals("T1210") ? "  TR   012    013   00000001   ---------> <150,50>"
          : "  TR   013    001   00000001   ---------> <1200,00>";
      assertTrue(modello, stampa.contains(riga));
    }
  }

  @Test
  public void argomentiRifiutatiEDichiaranteAssente() throws Exception
  {
    StampaDic.getDescrizioneArgomenti(fornitura("T1210").getPath());
    assertFalse(StampaDic.validaArgomenti(new Vector<String>(Arrays.asList(" "))));
    assertFalse(StampaDic.validaArgomenti(new Vector<String>(Arrays.asList("RSSMRA80A01H501A"))));

    // CF_PF2 passes validation but is not in the supply, which holds only CF_PF, so main returns
    // 5.
    assertTrue(StampaDic.validaArgomenti(new Vector<String>(Arrays.asList(Fornitura.CF_PF2))));
    assertEquals(5, StampaDic.main(new String[0]));

    // An unrecognised model code yields no requests at all.
    assertEquals(0, StampaDic.getDescrizioneArgomenti(new Fornitura().recordA("XXX10", 1, "", "")
        .scrivi(cartella.newFile("x.txt")).getPath()).size());
  }

  @Test
  public void prospettoNonScrivibileOFornituraSenzaCartella() throws Exception
  {
    // al posto del prospetto c'e' una cartella: errore di scrittura 4
    StampaDic.getDescrizioneArgomenti(fornitura("T1210").getPath());
    StampaDic.validaArgomenti(new Vector<String>(Arrays.asList(Fornitura.CF_PF)));
    // A folder named like the print blocks the write, and main returns 4.
    cartella.newFolder(Fornitura.CF_PF + ".wri");
    assertEquals(4, StampaDic.main(new String[0]));

    // fornitura data col solo nome: il prospetto va nella cartella corrente
    File nuda = new File("T1210-" + System.nanoTime() + ".txt");
    File prospetto = new File(Fornitura.CF_PF + ".wri");
    try
    {
      Files.copy(fornitura("T1310").toPath(), nuda.toPath());
      StampaDic.getDescrizioneArgomenti(nuda.getName());
      StampaDic.validaArgomenti(new Vector<String>(Arrays.asList(Fornitura.CF_PF)));
      assertEquals(0, StampaDic.main(new String[0]));
      assertTrue(prospetto.isFile());
    }
    finally
    {
      // Both files live outside the temporary folder, so they are removed here even when an
      // assertion fails.
      nuda.delete();
      prospetto.delete();
    }
  }
}
