package zallavo.IDTE.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zallavo.IDTE.Fornitura;

/** Apre la finestra (serve un display: xvfb-run) e controlla una fornitura come fa run(). */
public class AControlli2010Test
{
  @Rule
  public TemporaryFolder cartella = new TemporaryFolder();

  @Test
  public void laFinestraElencaIModelliEControllaUnaFornitura() throws Exception
  {
    AControlli2010.init();
    AControlli2010 finestra = AControlli2010.getAControlli2010();
    finestra.setVisible(true);
    try
    {
      assertEquals("Controlli 2010 ver. 1.5.3", finestra.getTitle());
      assertTrue(finestra.checkAncheDCM.isEnabled());
      String[] modelli = finestra.insertLineModelli(new java.awt.List()).getItems();
      assertEquals(2, modelli.length);
      assertTrue(modelli[0].startsWith("Modello INTRA 12                    2.0.0   15/10/2015"));
      assertTrue(modelli[1].startsWith("Modello INTRA 13                    1.0.1   06/11/2015"));

      File forn = new Fornitura().recordA("T1210", 1, "", "").dichiarazioneT12(Fornitura.CF_PF, "150,50").recordZ()
          .scrivi(cartella.newFile("forn.txt"));
      String dgn = new File(cartella.getRoot(), "forn").getPath();
      finestra.invokeClassWithParamArrStr("MT1210", "main", new Object[] {finestra.paramInput(forn.getPath(), dgn)});
      assertTrue(new File(dgn + ".dgn").isFile());
      assertTrue(finestra.getStaticIntDaClass("MT1210", "getPercentuale") > 100);
      finestra.invokeClassWithParamInt("MT1210", "setPercentuale", new Object[] {Integer.valueOf(0)});
      assertEquals(0, finestra.getStaticIntDaClass("MT1210", "getPercentuale"));
    }
    finally
    {
      finestra.dispose();
    }
  }
}
