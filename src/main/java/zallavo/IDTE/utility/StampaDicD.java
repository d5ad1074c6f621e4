/*
 * A modal dialog that, once opened, asks for a fornitura file, adds one labelled text field for
 * each argument description StampaDic returns for that file, and enables OK. OK trims and
 * validates the entered values, runs StampaDic, and shows either its error text or the .wri print
 * it wrote beside the fornitura. Chiudi or closing the window disposes the dialog. percorso and
 * campiArgomenti carry state from the opening step to each press of OK.
 */
package zallavo.IDTE.utility;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 * Finestra del Visualizzatore: all'apertura chiede la fornitura, poi gli argomenti
 * richiesti da StampaDic per il suo modello (il codice fiscale del dichiarante),
 * esegue StampaDic e mostra la stampa prodotta o il motivo dell'errore.
 */
public class StampaDicD extends Dialog implements ActionListener
{
  private static final long serialVersionUID = 1L;

  /**
   * Stays "" until a file is chosen; OK is enabled only after that, so actionPerformed never
   * derives the print folder from an empty path.
   */
  private String percorso = "";

  /**
   * Zero rows lets the grid grow as needed; the two columns pair each label with its field.
   */
  private Panel pannelloArgomenti = new Panel(new GridLayout(0, 2, 5, 5));

  private Vector<TextField> campiArgomenti = new Vector<TextField>();

  private TextArea testo = new TextArea();

  private Button bOK = new Button("   OK   ");

  private Button bChiudi = new Button(" Chiudi ");

  public StampaDicD(Frame owner)
  {
    super(owner, "Visualizzatore dichiarazione", true);
    setLayout(new BorderLayout());
    setBounds(120, 120, 640, 480);

    testo.setEditable(false);
    testo.setFont(new Font("Courier", Font.PLAIN, 12));

    Panel bottoni = new Panel(new FlowLayout(FlowLayout.CENTER, 20, 10));
    bottoni.add(bOK);
    bottoni.add(bChiudi);
    bOK.setEnabled(false);
    bOK.addActionListener(this);
    bChiudi.addActionListener(this);

    add(pannelloArgomenti, BorderLayout.NORTH);
    add(testo, BorderLayout.CENTER);
    add(bottoni, BorderLayout.SOUTH);

    addWindowListener(new WindowAdapter()
    {
      // la fornitura si sceglie appena la finestra e' aperta; annullare la chiude
      public void windowOpened(WindowEvent e)
      {
        FileDialog fd = new FileDialog(StampaDicD.this, "Fornitura da visualizzare", FileDialog.LOAD);
        fd.setVisible(true);
        // A cancelled choice disposes the dialog before any argument field exists.
        if (fd.getFile() == null)
        {
          dispose();
          return;
        }
        percorso = new File(fd.getDirectory(), fd.getFile()).getPath();

        Vector<String> descrizioni = StampaDic.getDescrizioneArgomenti(percorso);
        // An unknown model leaves OK disabled and the dialog open, showing only this message.
        if (descrizioni == null || descrizioni.size() == 0)
        {
          testo.setText("Il modello della fornitura " + fd.getFile() + " non può essere visualizzato.");
          return;
        }
        for (int i = 0; i < descrizioni.size(); i++)
        {
          TextField tf = new TextField(16);
          pannelloArgomenti.add(new Label(descrizioni.elementAt(i)));
          pannelloArgomenti.add(tf);
          campiArgomenti.addElement(tf);
        }
        testo.setText("Fornitura: " + percorso + "\nInserire i dati richiesti e premere OK.");
        bOK.setEnabled(true);
        // The fields are added after the dialog is already showing, so the layout must be redone
        // before they appear.
        validate();
      }

      public void windowClosing(WindowEvent e)
      {
        dispose();
      }
    });
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == bChiudi)
    {
      dispose();
      return;
    }

    // Values keep the order of the descriptions, one per field, and are trimmed.
    Vector<String> v = new Vector<String>();
    for (int i = 0; i < campiArgomenti.size(); i++)
      v.addElement(campiArgomenti.elementAt(i).getText().trim());

    if (!StampaDic.validaArgomenti(v))
    {
      testo.setText("Codice Fiscale non inserito o errato");
      return;
    }

    // main gets an empty array, so neither the path nor the entered values are passed in this
    // call.
    int rc = StampaDic.main(new String[0]);
    if (rc != 0)
    {
      // testi come in StampaDic.stampaErrore, piu' il caso del dichiarante assente
      String errore = "Errore n. " + rc;
      // Any other nonzero code is shown as "Errore n." followed by the number, for example "Errore
      // n. 7".
      if (rc == 1) errore = "Lunghezza File Errata";
      if (rc == 2) errore = "File non trovato";
      if (rc == 3) errore = "File con problemi in lettura";
      if (rc == 4) errore = "Problemi di scrittura (controllare se disco pieno o protetto";
      if (rc == 5) errore = "Dichiarante non trovato nella fornitura";
      testo.setText(errore);
      return;
    }

    // StampaDic scrive la stampa accanto alla fornitura: <codice fiscale>.wri
    File stampa = new File(new File(percorso).getParentFile(), StampaDic.getCodFisc() + ".wri");
    try
    {
      StringBuilder sb = new StringBuilder();
      BufferedReader br = new BufferedReader(new FileReader(stampa));
      String riga;
      while ((riga = br.readLine()) != null)
        sb.append(riga).append('\n');
      br.close();
      testo.setText(sb.toString());
      // Moves the caret to the start so the print is shown from its first line.
      testo.setCaretPosition(0);
    }
    catch (IOException ioe)
    {
      // A missing or unreadable print is reported with its full path.
      testo.setText("File con problemi in lettura: " + stampa.getPath());
    }
  }
}
