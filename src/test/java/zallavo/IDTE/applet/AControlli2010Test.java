/*
 * Drives the main window without user input. It fills the fields the two file dialogs would set,
 * starts the check through parteGauge and waits for the diagnostic dialog. It then presses buttons
 * by calling actionPerformed directly and waits for the message dialog. Polling loops with
 * deadlines take the place of event synchronisation, because the check runs on other threads.
 */
package zallavo.IDTE.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zallavo.IDTE.Fornitura;

/** Apre la finestra (serve un display: xvfb-run) e controlla una fornitura con i thread di run(). */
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
      // insertLineModelli fills the given List and returns it; each row is expected to begin with
      // the model name, version and date in fixed columns.
      String[] modelli = finestra.insertLineModelli(new java.awt.List()).getItems();
      assertEquals(2, modelli.length);
      assertTrue(modelli[0].startsWith("Modello INTRA 12                    2.0.0   15/10/2015"));
      assertTrue(modelli[1].startsWith("Modello INTRA 13                    1.0.1   06/11/2015"));

      // quello che eseguiControllo prende dai due FileDialog
      File forn = new Fornitura().recordA("T1210", 1, "", "").dichiarazioneT12(Fornitura.CF_PF, "150,50").recordZ()
          .scrivi(cartella.newFile("forn.txt"));
      finestra.nomeFileInput = forn.getPath();
      finestra.descrizioneMain = finestra.getStaticStringDaClass("MT1210", "descrizione");
      finestra.fileDialogDgn.setDirectory(cartella.getRoot().getPath() + File.separator);
      // The file name has no extension; the test expects both the .dgn and the later .wri to be
      // named from it.
      finestra.fileDialogDgn.setFile("forn");
      String dgn = new File(cartella.getRoot(), "forn").getPath();

      finestra.parteGauge();
      aspettaVisibile(finestra.dialogDiagn);
      assertTrue(new File(dgn + ".dgn").isFile());
      // After the check, the test expects MT1210's progress value to be back at 0.
      assertEquals(0, finestra.getStaticIntDaClass("MT1210", "getPercentuale"));
      // il thread della barra finisce con il controllo, anche se non ha letto il valore oltre 100
      long fine = System.currentTimeMillis() + 2000;
      while (barraAttiva() && System.currentTimeMillis() < fine)
        Thread.sleep(10);
      assertFalse(barraAttiva());

      premi(finestra, finestra.dialogDiagn);
      aspettaVisibile(finestra.dialogMes);
      assertTrue(finestra.tArea.getText(), finestra.tArea.getText().endsWith(dgn + ".wri"));
      assertTrue(new File(dgn + ".wri").isFile());
      premi(finestra, finestra.dialogMes);
    }
    finally
    {
      finestra.dispose();
    }
  }

  /**
   * Polls every 10 ms for up to 10 seconds, then fails with the dialog's title as the message.
   */
  private static void aspettaVisibile(Dialog dialogo) throws InterruptedException
  {
    long fine = System.currentTimeMillis() + 10000;
    while (!dialogo.isVisible() && System.currentTimeMillis() < fine)
      Thread.sleep(10);
    assertTrue(dialogo.getTitle(), dialogo.isVisible());
  }

  /** Preme l'unico bottone del dialogo. */
  private static void premi(AControlli2010 finestra, Dialog dialogo)
  {
    // The event goes straight to the window's listener, bypassing the AWT event queue; a dialog
    // with several buttons would have each of them pressed.
    for (Component c : dialogo.getComponents())
      if (c instanceof Button)
        finestra.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, ((Button) c).getLabel()));
  }

  private static boolean barraAttiva()
  {
    // Looks for a method named aggiornaGauge in the stack of every live thread, so the check does
    // not depend on thread names.
    for (StackTraceElement[] pila : Thread.getAllStackTraces().values())
      for (StackTraceElement riga : pila)
        if (riga.getMethodName().equals("aggiornaGauge"))
          return true;
    return false;
  }
}
