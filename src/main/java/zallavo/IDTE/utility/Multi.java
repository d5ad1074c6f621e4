package zallavo.IDTE.utility;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Fornitura su piu' file: chiede i file uno dopo l'altro e li unisce, nell'ordine
 * scelto, in un file temporaneo.
 */
public class Multi
{
  private String nomeOut = "";

  private boolean annullato = false;

  /** Risposta dell'ultima domanda "altro file?". */
  private boolean altroFile = false;

  /**
   * Chiede i file della fornitura finche' l'utente risponde che non ce ne sono altri,
   * poi li unisce. Annullare una scelta di file o chiudere la domanda annulla tutto.
   * Un errore durante l'unione annulla anch'esso; nomeOut resta il file temporaneo,
   * che il chiamante rimuove.
   */
  public void go()
  {
    Frame f = new Frame();
    Vector<File> elenco = new Vector<File>();

    try
    {
      do
      {
        FileDialog fd = new FileDialog(f, "File n. " + (elenco.size() + 1) + " della fornitura", FileDialog.LOAD);
        fd.setVisible(true);
        if (fd.getFile() == null)
        {
          annullato = true;
          return;
        }
        elenco.addElement(new File(fd.getDirectory(), fd.getFile()));
      }
      while (chiediAltroFile(f));

      if (annullato)
        return;

      // unisco i file nell'ordine di scelta
      File out = File.createTempFile("fornitura", ".txt");
      nomeOut = out.getPath();
      FileOutputStream fos = new FileOutputStream(out);
      try
      {
        byte buf[] = new byte[8192];
        for (int i = 0; i < elenco.size(); i++)
        {
          FileInputStream fis = new FileInputStream(elenco.elementAt(i));
          try
          {
            int n;
            while ((n = fis.read(buf)) > 0)
              fos.write(buf, 0, n);
          }
          finally
          {
            fis.close();
          }
        }
      }
      finally
      {
        fos.close();
      }
    }
    catch (IOException e)
    {
      System.out.println("Errore nell'unione dei file della fornitura: " + e.getMessage());
      annullato = true;
    }
    finally
    {
      f.dispose();
    }
  }

  /**
   * Domanda modale Si/No; chiudere la finestra vale come annullamento.
   */
  private boolean chiediAltroFile(Frame f)
  {
    final Dialog d = new Dialog(f, "Domanda", true);
    d.setLayout(new BorderLayout());
    d.setResizable(false);

    Label l = new Label("C'è un altro file della fornitura?");
    l.setAlignment(Label.CENTER);
    d.add(l, BorderLayout.NORTH);

    Panel p = new Panel(new FlowLayout(FlowLayout.CENTER, 20, 20));
    final Button bSi = new Button("   Si   ");
    Button bNo = new Button("   No   ");
    p.add(bSi);
    p.add(bNo);
    d.add(p, BorderLayout.SOUTH);

    altroFile = false;
    ActionListener al = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        altroFile = (e.getSource() == bSi);
        d.dispose();
      }
    };
    bSi.addActionListener(al);
    bNo.addActionListener(al);
    d.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        annullato = true;
        d.dispose();
      }
    });

    d.setBounds(100, 100, 260, 110);
    d.setVisible(true);
    return altroFile;
  }

  /** Il percorso del file unito ("" se non creato). */
  public String getNomeOut()
  {
    return nomeOut;
  }

  /** true se l'utente ha annullato. */
  public boolean getAnnullato()
  {
    return annullato;
  }
}
