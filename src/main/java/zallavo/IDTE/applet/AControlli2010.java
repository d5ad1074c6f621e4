/*
 * Lets a user pick a record file, check it with a model class found by reflection, then view the
 * resulting diagnostic file. eseguiControllo reads the file's first 20 characters to build a class
 * name in zallavo.IDTE.main. It asks that class for its descrizione and asks the user for a
 * diagnostic file name. parteGauge then starts two threads on this same Runnable. The control
 * thread runs the model's static main while the barra thread polls the model's getPercentuale and
 * getStato into the gauge and status bar. The threads share descrizioneMain, nomeFileInput,
 * parmThread, control and barra. After the check, a modal dialog picks a diagnostic level, and
 * visualizza hands the file to Visual and then to an external shell command.
 */
package zallavo.IDTE.applet;

import zallavo.IDTE.generale2010.MainException;
import zallavo.IDTE.generale2010.Util;
import zallavo.IDTE.generale2010.Visual;
import zallavo.IDTE.utility.Multi;
import zallavo.IDTE.utility.StampaDicD;
import zallavo.IDTE.utility.UtilizzaRisorsa;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;

import javax.swing.JFrame;

/**
 *
 * <p>Title: AControlli200x</p>
 * <p>Description: Classe Che rappresenta la Classe utilizzata per la gestione
 * dei controlli dichiarazioni 200x</p>
 *
 */
public class AControlli2010 extends JFrame implements ActionListener,ItemListener,MouseListener,WindowListener,Runnable
{
    private static final long serialVersionUID = 5701049173387106926L;

    /**
     * Single shared window, built lazily by getAControlli2010; init must run before it is built
     * because the constructor reads pDCM.
     */
    protected static AControlli2010 self;

    /**
     * Costante relativa all'Anno
     */
    protected final String ANNO = "10";

    /**
     * Root panel placed in the frame's CENTER; it holds the top description area, the centre radio
     * buttons with the gauge, and the bottom button row.
     */
    private Panel pannello=new Panel();

    /**
     * Starts a check. parteGauge disables it while the check threads run, and run enables it again
     * once the model's main has returned.
     */
    protected Button bControlla;

    private Button bVisualizzatore;

    /**
     * Opens an existing diagnostic file at level "0". It is disabled together with bControlla
     * during a check.
     */
    protected Button bDiagnostici;

    private Button bChiudi;

    private Button bModelli;

    /**
     * Only closes dialogMes, the shared modal message dialog.
     */
    private Button bChiudiMes;

    /**
     * Confirms the diagnostic level: actionPerformed copies the selected radio button into
     * flagDiagnostico before disposing dialogDiagn.
     */
    private Button bOKDiagn;

    private Button bNoteDiVersione;

    /**
     * Shared by the hover hints in mouseEntered, the status text polled by aggiornaGauge and the
     * message written by execute, so whichever runs last wins.
     */
    private java.awt.Label statusBar = new java.awt.Label("Selezionare Modello", Label.CENTER);

    /**
     * Filled once in the constructor by insertLineModelli and shown only inside dialogModelli.
     */
    private List listaModelli;

    /**
     * LOAD-mode dialog reused by both the Controlla and the Diagnostici actions; callers read
     * getDirectory and getFile after the modal dialog returns, and a null file means the user
     * cancelled.
     */
    private FileDialog fileDialogInput;

    /**
     * SAVE-mode dialog whose default name comes from the input file; run joins its directory and
     * file into NomeDgn, the base for the diagnostic and DCM names.
     */
    protected FileDialog fileDialogDgn;

    private FileDialog fileDialogOutput;

    /**
     * Reset to 0 before and after each check; during a check only aggiornaGauge, on the barra
     * thread, moves it.
     */
    protected LightProgressBar gauge = new LightProgressBar();

    /**
     * Default choice in checkGroup: the model's main gets only the input and diagnostic names.
     */
    private Checkbox checkSoloControllo;

    /**
     * When selected, run passes a third argument, the DCM file name, to the model's main. It is
     * enabled only if pDCM was 1 at construction, and the multi-file path forces it off.
     */
    protected Checkbox checkAncheDCM;

    /**
     * check1 to check3 form one radio group in dialogDiagn and map to levels "1", "2" and "3" in
     * actionPerformed.
     */
    private Checkbox check1;

    private Checkbox check2;

    private Checkbox check3;

    private CheckboxGroup checkGroup = new CheckboxGroup();

    private CheckboxGroup checkGroupDiagn = new CheckboxGroup();

    /**
     * Modal yes/no question shown only for descriptions containing "770" or "Denunce Mensili
     * Analitiche". Its buttons set flagMulti before disposing it, so the value is ready when
     * setVisible returns.
     */
    private Dialog dialogForn;

    /**
     * Null-layout modal dialog reused for every error and end message; callers set its title and
     * tArea text, then show it.
     */
    protected Dialog dialogMes;

    /**
     * Modal level chooser shown by the control thread after a check; that thread blocks until
     * bOKDiagn disposes it.
     */
    protected Dialog dialogDiagn;

    private Dialog dialogModelli;

    protected TextArea tArea = new TextArea();

    private Button bFornSi;

    private Button bFornNo;

    /**
     * Answer from dialogForn; eseguiControllo reads it right after the modal dialog returns.
     */
    private boolean flagMulti=false;

    /**
     * Full path of the file given to the model's main. On the multi-file path it is replaced by
     * the name returned by Multi.
     */
    protected String nomeFileInput="";

    /**
     * OS and OS_VER are read once at class load; execute compares them to choose how to launch the
     * viewer.
     */
    private static final String OS = System.getProperty("os.name");

    private static final String OS_VER = System.getProperty("os.version");

    /**
     * Check thread. run tells it apart from barra by comparing it with Thread.currentThread, and
     * both fields are nulled when the check ends.
     */
    protected Thread control=null;

    /**
     * Polling thread. Setting this field to null is what stops the aggiornaGauge loop.
     */
    protected Thread barra=null;

    /**
     * Role selector shared by both threads: 1 means run the check, 2 means poll. Writes go through
     * the synchronized setThread, but reads are plain field reads.
     */
    protected int parmThread=0;

    /**
     * Diagnostic level passed to visualizza after a check. It stays "" until the first OK click,
     * and later checks reuse the previous choice if OK is not pressed.
     */
    protected String flagDiagnostico="";

    protected Label labelPercentuale=new Label();

    /**
     * Static switch set by init from the "dcm" resource value; 1 enables the DCM option when the
     * window is constructed.
     */
    protected static int pDCM=0;

    /**
     * Description of the selected model, possibly reformatted. Both threads pick the model class
     * by searching substrings of this text, not by using the class name from the file.
     */
    protected String descrizioneMain="";

    /**
     * Shows descrizioneMain once eseguiControllo has accepted a file.
     */
    private Label labelDescControlli = new Label();

    /**
     * Base address that actionPerformed joins with a PDF path to open the version notes.
     */
    private final String jwsPath = "http://jws.agenziaentrate.it/jws/";

    /**
     * Costruttore della Classe...Il costruttore procede nel seguente ordine:
     * - Setta il Layout della pagina
     * - Inserisce i sottopannelli
     * - Inserisce la statusBar di Stato
     * - Inserisce i bottoni e gli altri elementi dentro i pannelli
     * - Definisce il comportamento iniziale per alcuni elementi
     * - Inserisce i listener
     *
     */
    public AControlli2010()
    {
        // Added to the frame before the layout is set and before pannello takes the CENTER slot;
        // run only clears its text.
        add(labelPercentuale);
        String titolo = "Controlli 2010 ver. 1.5.3";

        setName(titolo);
        setTitle(titolo);
        setLayout(new BorderLayout());
        setLocation(100,100);
        setSize(530,230);

        pannello.setLayout(new BorderLayout());
        add(pannello,BorderLayout.CENTER);

        Panel top = new Panel();
        Panel cen = new Panel();
        Panel bottom = new Panel();

        top.setLayout(new BorderLayout());
        cen.setLayout(new BorderLayout());
        bottom.setLayout(new FlowLayout(FlowLayout.CENTER,10,10));

        pannello.add(top,BorderLayout.NORTH);
        pannello.add(cen,BorderLayout.CENTER);
        pannello.add(bottom,BorderLayout.SOUTH);

        listaModelli = new java.awt.List();
        listaModelli.setFont(new Font("Courier",0,12));
        // insertLineModelli adds to the same list and returns it. It calls each model class by
        // reflection, so building the window already loads every installed model class and prints
        // a line for each one that is missing.
        listaModelli = insertLineModelli(listaModelli);

        labelDescControlli.setBackground(Color.lightGray);

        top.add(new Label("Modello in fase di controllo"),BorderLayout.NORTH);
        top.add(labelDescControlli,BorderLayout.CENTER);

        checkSoloControllo = new java.awt.Checkbox();
        checkSoloControllo.setName("checkSoloControllo");

        checkSoloControllo.setBounds(28,91,143,23);
        checkSoloControllo.setLabel("Solo controllo");
        checkAncheDCM = new java.awt.Checkbox();
        checkAncheDCM.setName("checkAncheDCM");

        checkAncheDCM.setBounds(28,117,429,23);
        checkAncheDCM.setLabel("Controllo e creazione del file contenente i soli documenti conformi");
        // pDCM is static and read only here. If init has not run, or the resource is not "1", the
        // DCM option stays disabled and only "Solo controllo" can be chosen.
        checkAncheDCM.setEnabled(pDCM == 1);

        // Both checkboxes share checkGroup, so they behave as radio buttons; the next step makes
        // "Solo controllo" the default.
        checkSoloControllo.setCheckboxGroup(checkGroup);
        checkAncheDCM.setCheckboxGroup(checkGroup);

        checkSoloControllo.setState(true);

        Panel boxPanel = new Panel();

        boxPanel.setLayout(new GridLayout(2,1));
        boxPanel.add(checkSoloControllo);
        boxPanel.add(checkAncheDCM);
        cen.add(boxPanel,BorderLayout.NORTH);

        gauge.setName("BarIndicator");

        // The gauge sits alone in a GridBag cell with weightx 1 and HORIZONTAL fill, so it
        // stretches with the window, keeping a 5-pixel gap on each side.
        GridBagConstraints gbc = new GridBagConstraints();
        Panel panGauge = new Panel();

        panGauge.setName("ContentsPane");
        panGauge.setLayout(new GridBagLayout());

        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(0,5,0,5);

        panGauge.add(gauge,gbc);

        cen.add(panGauge,BorderLayout.CENTER);
        cen.add(statusBar,BorderLayout.SOUTH);

        bControlla = new Button("Controlla");
        bVisualizzatore = new Button("Visualizzatore");
        bDiagnostici = new Button("Diagnostici");
        bModelli = new Button("Modelli");
        bNoteDiVersione = new Button("Note Ver.");
        bChiudi = new Button("Chiudi");

        bControlla.setEnabled(true);

        bottom.add(bControlla);
        bottom.add(bVisualizzatore);
        bottom.add(bDiagnostici);
        bottom.add(bModelli);
        bottom.add(bNoteDiVersione);
        bottom.add(bChiudi);

        // Each dialog is owned by its own new hidden Frame rather than by this window.
        dialogModelli = new Dialog(new Frame());
        dialogModelli.setLayout(new BorderLayout());
        dialogModelli.setName("Descrizioni Modello e versioni");
        dialogModelli.setTitle("Descrizioni Modello e versioni");
        dialogModelli.setLocation(150,150);
        dialogModelli.setSize(480,150);
        // Modal, so setVisible blocks the event thread until the list dialog is closed through
        // windowClosing.
        dialogModelli.setModal(true);
        dialogModelli.setResizable(true);
        dialogModelli.add(listaModelli,BorderLayout.CENTER);

        fileDialogInput = new FileDialog(new Frame());
        fileDialogInput.setName("fileDialogInput");
        fileDialogInput.setLayout(null);
        // Shares the name "fileDialogInput" with the input dialog; only the title and SAVE mode
        // set below distinguish it.
        fileDialogDgn = new FileDialog(new Frame());
        fileDialogDgn.setName("fileDialogInput");
        fileDialogDgn.setLayout(null);
        fileDialogDgn.setMode(FileDialog.SAVE);
        fileDialogDgn.setTitle("Nome del File Diagnostico");
        fileDialogOutput = new FileDialog(new Frame());
        fileDialogOutput.setName("fileDialogOutput");
        fileDialogOutput.setLayout(null);
        fileDialogOutput.setMode(FileDialog.SAVE);
        fileDialogOutput.setTitle("Nome del File Output");

        dialogForn = new Dialog(new Frame());
        dialogForn.setName("DialogForn");
        dialogForn.setTitle("Domanda");
        dialogForn.setLayout(new BorderLayout());
        dialogForn.setLocation(100,100);
        dialogForn.setSize(200,100);
        // Modal so that eseguiControllo's setVisible call returns only after bFornSi or bFornNo
        // has set flagMulti and disposed the dialog.
        dialogForn.setModal(true);
        dialogForn.setResizable(false);

        Panel topPane=new Panel();
        topPane.setName("ContentsPane");
        topPane.setLayout(new BorderLayout());

        Label l = new Label("La Fornitura è su più File?");

        l.setAlignment(Label.CENTER);
        topPane.add(l,BorderLayout.CENTER);

        Panel centerPane=new Panel(new FlowLayout(FlowLayout.CENTER,20,20));
        bFornSi = new Button("   Si   ");
        bFornNo = new Button("   No   ");
        centerPane.add(bFornSi);
        centerPane.add(bFornNo);
        dialogForn.add(topPane,BorderLayout.NORTH);
        dialogForn.add(centerPane,BorderLayout.SOUTH);

        dialogMes = new Dialog(new Frame());
        dialogMes.setName("Dialog3");
        dialogMes.setBounds(100,100,460,270);
        dialogMes.setTitle("Fine");
        dialogMes.setModal(true);
        // Null layout: bChiudiMes and tArea depend entirely on the setBounds values given below.
        dialogMes.setLayout(null);
        dialogMes.setResizable(false);

        bChiudiMes = new Button();
        bChiudiMes.setName("Button5");
        bChiudiMes.setBounds(160,205,125,30);
        bChiudiMes.setLabel("Chiudi");
        dialogMes.add(bChiudiMes,bChiudiMes.getName());

        // Replaces the TextArea created in the field initializer; this instance is the one placed
        // in dialogMes and written by the rest of the class.
        tArea = new TextArea();
        tArea.setName("TextArea1");
        tArea.setBounds(5,40,455,150);
        tArea.setEditable(false);
        dialogMes.add(tArea,tArea.getName());

        dialogDiagn = new Dialog(new Frame());
        dialogDiagn.setName("dialogDiagn");
        dialogDiagn.setTitle("Selezionare un Livello di Diagnostici");
        dialogDiagn.setBounds(100,100,500,200);
        // Modal, so the control thread in run waits here and calls visualizza only after OK has
        // set flagDiagnostico.
        dialogDiagn.setModal(true);
        dialogDiagn.setLayout(null);
        dialogDiagn.setResizable(false);

        check1 = new Checkbox();
        check1.setName("check1");
        check1.setBounds(5,30,390,25);
        check1.setLabel("Elenco dei diagnostici Totali relativi alle dichiarazioni ");
        check2 = new Checkbox();
        check2.setName("check2");
        check2.setBounds(5,55,450,25);

        check2.setLabel("Elenco dei diagnostici relativi alle dichiarazioni escluse "
                + "dall'assistenza fiscale");
        check3 = new Checkbox();
        check3.setName("check3");
        check3.setBounds(5,80,390,25);
        check3.setLabel("Elenco dei diagnostici relativi alle sole dichiarazioni scartate");

        check1.setCheckboxGroup(checkGroupDiagn);
        check2.setCheckboxGroup(checkGroupDiagn);
        check3.setCheckboxGroup(checkGroupDiagn);

        // check1 is the default, giving level "1" when the user just presses OK.
        check1.setState(true);
        dialogDiagn.add(check1);
        dialogDiagn.add(check2);
        dialogDiagn.add(check3);

        bOKDiagn = new Button();
        bOKDiagn.setName("bOKDiagn");
        bOKDiagn.setBounds(188,130,125,30);
        bOKDiagn.setLabel("OK");
        dialogDiagn.add(bOKDiagn,bOKDiagn.getName());

        // The frame and dialogModelli share this window listener; windowClosing tells them apart
        // by event source.
        this.addWindowListener(this);
        dialogModelli.addWindowListener(this);

        // Mouse listeners drive only the hover hints in mouseEntered and mouseExited; action
        // listeners drive actionPerformed.
        bControlla.addMouseListener(this);
        bControlla.addActionListener(this);
        bFornNo.addActionListener(this);
        bFornSi.addActionListener(this);
        bVisualizzatore.addMouseListener(this);
        bVisualizzatore.addActionListener(this);
        bChiudi.addMouseListener(this);
        bChiudi.addActionListener(this);
        bNoteDiVersione.addMouseListener(this);
        bNoteDiVersione.addActionListener(this);
        bDiagnostici.addMouseListener(this);
        bDiagnostici.addActionListener(this);
        bOKDiagn.addActionListener(this);
        bChiudiMes.addActionListener(this);
        bModelli.addActionListener(this);
    }

    /**
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e)
    {
        // Closing the main window ends the whole JVM, including any check thread still running.
        if(e.getSource() == bChiudi)
        {
            dispose();
            System.exit(0);
        }

        if(e.getSource() == bChiudiMes)
        {
            dialogMes.dispose();
        }

        if(e.getSource() == bModelli)
        {
            dialogModelli.setVisible(true);
        }

        // Return codes from eseguiControllo: 16 when the first character is not 'A', 14 when the
        // model class gives an empty description, 24 for any Throwable, 0 for success or cancel.
        // Only positive codes open the error dialog.
        if(e.getSource() == bControlla)
        {
            int rc = eseguiControllo();

            if(rc > 0)
            {
                dialogMes.setTitle("Errore!");

                if(rc == 14)
                {
                    tArea.setText("Il file selezionato non può essere controllato");
                }

                if(rc == 16)
                {
                    tArea.setText("Il file selezionato non è una fornitura.");
                }

                if(rc == 24)
                {
                    tArea.setText("Eccezione interna.");
                }

                dialogMes.setVisible(true);
            }
        }

        // The Si and No buttons only set flagMulti and dispose dialogForn, which releases the
        // modal setVisible call in eseguiControllo.
        if(e.getSource() == bFornSi)
        {
            flagMulti = true;
            dialogForn.dispose();
        }

        if(e.getSource() == bFornNo)
        {
            flagMulti = false;
            dialogForn.dispose();
        }

        if(e.getSource() == bOKDiagn)
        {
            // The three checks run in order and the last true one wins; the radio group leaves
            // just one true.
            if(check1.getState())
            {
                flagDiagnostico = "1";
            }

            if(check2.getState())
            {
                flagDiagnostico = "2";
            }

            if(check3.getState())
            {
                flagDiagnostico = "3";
            }

            // Disposing releases the control thread, which is blocked on dialogDiagn.setVisible in
            // run.
            dialogDiagn.dispose();
        }

        if(e.getSource() == bVisualizzatore)
        {
            // A new viewer window is created on each click, with this frame passed to it.
            StampaDicD pVisualizzatore = new StampaDicD(this);

            pVisualizzatore.setVisible(true);
        }

        if(e.getSource() == bDiagnostici)
        {
            // Reuses the input dialog to choose an existing file, then calls visualizza on the
            // event thread with level "0". The window therefore waits until Visual and the
            // launched command return.
            fileDialogInput.setVisible(true);

            // Costruisce il nome del file scelto
            if(fileDialogInput.getFile() != null)
            {
                this.visualizza(fileDialogInput.getDirectory() + fileDialogInput.getFile(),"0");
            }
        }

        // Builds jwsPath + "dichiarazioni/pdf/" + getNomeNoteVer() + ".pdf" and passes it to
        // execute, which quotes it and runs it through the platform start command.
        if(e.getSource() == bNoteDiVersione)
            execute(jwsPath + "dichiarazioni/pdf/" + this.getNomeNoteVer() + ".pdf");
    }

    /**
     * Aggiorna la barra di avanzamento e lo stato del controllo in corso
     */
    public void aggiornaGauge()
    {
        // Starting at 0 makes sure the loop runs at least once.
        int i = 0;

        // Polling continues while the reported percentage is at most 100, so exactly 100 keeps it
        // going, and while this thread is still barra: run() clears barra once the check is over,
        // even if this loop missed the value above 100. Each pass re-reads descrizioneMain.
        while(i <= 100 && Thread.currentThread() == barra)
        {
            // stato resets to "" on each pass. If no description text matches, the gauge shows 0
            // and the status bar goes blank until barra is cleared.
            String stato = "";
            String descrizione = descrizioneMain;

            // The if blocks are independent, so when several texts match, the last matching block
            // sets the shown values. For example, a description containing "Unico PF/2010" polls
            // zallavo.IDTE.main.MUNI + ANNO. A missing class yields 0 and prints a line on every
            // pass.
            if(descrizione.indexOf("IVA/2010") >= 0)
            {
                i = getStaticIntDaClass("MIVA" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MIVA" + ANNO,"getStato");
            }

            if(descrizione.indexOf("770 Ordinario 2010") >= 0)
            {
                i = getStaticIntDaClass("M770" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("M770" + ANNO,"getStato");
            }

            if(descrizione.indexOf("770 Semplificato 2010") >= 0)
            {
                i = getStaticIntDaClass("M77S" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("M77S" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Unico PF/2010") >= 0)
            {
                i = getStaticIntDaClass("MUNI" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MUNI" + ANNO,"getStato");
            }

            if(descrizione.indexOf("730/2010") >= 0)
            {
                i = getStaticIntDaClass("M730" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("M730" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Emersione 2010") >= 0)
            {
                // This model and the "Stampati Fiscali" one use fixed class names without the ANNO
                // suffix; run and eseguiControllo use the same names.
                i = getStaticIntDaClass("MELI02","getPercentuale");
                stato = getStaticStringDaClass("MELI02","getStato");
            }

            if(descrizione.indexOf("Emersione Progressiva 2010") >= 0)
            {
                i = getStaticIntDaClass("MELP" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MELP" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Unico SP/2010") >= 0)
            {
                i = getStaticIntDaClass("MU50" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MU50" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Unico SC/2010") >= 0)
            {
                i = getStaticIntDaClass("MU60" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MU60" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Unico SE/2010") >= 0)
            {
                i = getStaticIntDaClass("MU61" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MU61" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Scelte/2010") >= 0)
            {
                i = getStaticIntDaClass("MSCE" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MSCE" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Stampati Fiscali") >= 0)
            {
                i = getStaticIntDaClass("MFOR02","getPercentuale");
                stato = getStaticStringDaClass("MFOR02","getStato");
            }

            if(descrizione.indexOf("Comunicazione annuale dati IVA") >= 0)
            {
                i = getStaticIntDaClass("MIVC" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MIVC" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Concordato Preventivo Biennale 2010") >= 0)
            {
                i = getStaticIntDaClass("MCAP" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MCAP" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Consolidato Naz. Mondiale 2010") >= 0)
            {
                i = getStaticIntDaClass("MCNM" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MCNM" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Comunicazione Consolidato Nazionale") >= 0)
            {
                i = getStaticIntDaClass("MCCN" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MCCN" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Comunicazione Trasparenza Fiscale") >= 0)
            {
                i = getStaticIntDaClass("MCTR" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MCTR" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Denunce Mensili Analitiche") >= 0)
            {
                i = getStaticIntDaClass("MINP" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MINP" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Comunicazioni dati CAF") >= 0)
            {
                i = getStaticIntDaClass("MCAF" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MCAF" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Comunicazione Mod.730-4") >= 0)
            {
                i = getStaticIntDaClass("MCSO" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MCSO" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Comunicazione dich. d'intento") >= 0)
            {
                i = getStaticIntDaClass("MIVD" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MIVD" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Modello IVA TR") >= 0)
            {
                i = getStaticIntDaClass("MIVT" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MIVT" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Modello RichiestaRimborso") >= 0)
            {
                i = getStaticIntDaClass("MRRF" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MRRF" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Comunicazione IRAP") >= 0)
            {
                i = getStaticIntDaClass("MCOI" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MCOI" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Richiesta Bonus Straordinario") >= 0)
            {
                i = getStaticIntDaClass("MRBS" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MRBS" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Dichiarazione Modello IRAP") >= 0)
            {
                i = getStaticIntDaClass("MIRA" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MIRA" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Istanza Rimborso Da IRAP") >= 0)
            {
                i = getStaticIntDaClass("MIRI" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MIRI" + ANNO,"getStato");
            }

            if(descrizione.indexOf("ComunicazioneRiqEnergetica") >= 0)
            {
                i = getStaticIntDaClass("MIRE" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MIRE" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Modello EAS") >= 0)
            {
                i = getStaticIntDaClass("MEAS" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MEAS" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Agevolazione ZFU 2010") >= 0)
            {
                i = getStaticIntDaClass("MZFU" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MZFU" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Modello INTRA 12") >= 0)
            {
                i = getStaticIntDaClass("MT12" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MT12" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Modello INTRA 13") >= 0)
            {
                i = getStaticIntDaClass("MT13" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MT13" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Comunicazione IVL 2010") >= 0)
            {
                i = getStaticIntDaClass("MIVL" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MIVL" + ANNO,"getStato");
            }

            if(descrizione.indexOf("Modello IVA 26") >= 0)
            {
                i = getStaticIntDaClass("MIVG" + ANNO,"getPercentuale");
                stato = getStaticStringDaClass("MIVG" + ANNO,"getStato");
            }

            // These AWT updates are made from the barra thread, not the event thread.
            statusBar.setText(stato);
            gauge.setValue(i);

            try
            {
                // Sleeps only 1 ms per pass, so polling runs nearly continuously; an interrupt is
                // ignored and the loop goes on.
                Thread.sleep(1);
            }
            catch(Exception e)
            {
            }
        }
    }

    /**
     *
     * @return int
     */
    private int eseguiControllo()
    {
        // Everything sits in a try that turns any Throwable into 24, so bad files and string
        // slicing errors come back as a code, not as an exception.
        try
        {
            // Apre il File Dialog
            fileDialogInput.setVisible(true);

            // Costruisce il nome del file scelto
            if(fileDialogInput.getFile() != null)
            {
                // The path is built by plain concatenation of the dialog's directory and file
                // name.
                nomeFileInput = fileDialogInput.getDirectory() + fileDialogInput.getFile();

                FileReader fr = new FileReader(nomeFileInput);
                char[] modC = new char[20];

                fr.read(modC);
                fr.close();

                String primi20char = new String(modC);

                if(modC[0] != 'A')
                {
                    return 16;
                }

                // The class name is "M" plus characters 15 to 19. For example, a first line whose
                // characters 15 to 19 are "UNI10" gives "MUNI10".
                String MMAIN = "M" + primi20char.substring(15);

                // Two name remappings: "MFORDF" becomes the fixed "MFOR02", and any "MSCS" prefix
                // becomes "MSCE", so "MSCS10" turns into "MSCE10".
                if(MMAIN.equals("MFORDF"))
                {
                    MMAIN = "MFOR02";
                }
                else if(MMAIN.startsWith("MSCS"))
                {
                    MMAIN = "MSCE" + MMAIN.substring(4);
                }

                // Seleziona l'opzione Descrizione del programma
                // Main invocato calcolando l'oggetto riflessivamente
                descrizioneMain = getStaticStringDaClass(MMAIN,"descrizione");

                if(descrizioneMain.trim().length() == 0)
                {
                    return 14;
                }

                // Descriptions longer than 54 characters after trim are rebuilt: characters 0 to
                // 52, then "  - ", 17 characters from index 55, then characters 23 to 28 and
                // everything from 33 on, both counted from index 55. The untrimmed text must reach
                // index 88, or slicing throws and the method returns 24.
                if(descrizioneMain.trim().length() > 54)
                {
                    descrizioneMain =
                        descrizioneMain.substring(0,53) + "  - " + descrizioneMain.substring(
                            55).substring(0,17) + "  " + descrizioneMain.substring(55).substring(
                                23,29) + "  " + descrizioneMain.substring(55).substring(33);
                }

                labelDescControlli.setText(descrizioneMain);

                 // Only these models get the single-file or multi-file question; every other model
                 // goes straight to the single-file path.
                 if((descrizioneMain.indexOf("770") >= 0) ||
                 (descrizioneMain.indexOf("Denunce Mensili Analitiche") >= 0))
                 {
                 dialogForn.setTitle("Selezione tipo fornitura");
                 dialogForn.setVisible(true);

                 // Controllo delle forniture su piu' file (modelli Multi)
                 if(flagMulti)
                 {
                 // setto il flag sul dcm a no
                 checkAncheDCM.setState(false);
                 checkSoloControllo.setState(true);

                 Multi m = new Multi();

                 m.go();

                 // The name returned by Multi becomes the input for the check, so the model later
                 // reads that file, not the one picked in fileDialogInput.
                 nomeFileInput = m.getNomeOut();

                 if(!m.getAnnullato())
                 {
                 String ni = nomeFileInput;

                 // The default diagnostic location is split at the last backslash and the last
                 // dot. For example, "C:\dati\forn.txt" gives directory "C:\dati" and file "forn".
                 // A name without a backslash makes substring(0,-1) throw, which returns 24.
                 int xb = ni.lastIndexOf("\\");
                 int xp = ni.lastIndexOf(".");

                 fileDialogDgn.setDirectory(ni.substring(0,xb));

                 if(xp >= 0)
                 {
                 fileDialogDgn.setFile(ni.substring(xb + 1,xp));
                 }
                 else
                 {
                 fileDialogDgn.setFile(ni.substring(xb + 1,ni.length()));
                 }

                 gauge.setValue(0);
                 fileDialogDgn.setVisible(true);

                 // A null file means the save dialog was cancelled, so no threads start.
                 if(fileDialogDgn.getFile() != null)
                 {
                 parteGauge();
                 }
                 }
                 else
                 {
                 // Tentativo di rimuovere il file di input
                 // temporaneo
                 if(nomeFileInput.trim().length() != 0)
                 {
                 File f = new File(nomeFileInput);

                 f.delete();

                 f = null;
                 }
                 }

                 m = null;

                 // The multi-file path ends here with 0 and skips the single-file steps below.
                 return 0;
                 }
                 }

                 // Single-file path, also taken for the 770 or Denunce models when the user
                 // answers No: the diagnostic dialog opens in the input file's directory.
                 fileDialogDgn.setDirectory(fileDialogInput.getDirectory());

                 // Popola l'attributo relativo al nome del File prendendolo automaticamente come
                 // proprio lo stesso del File di Input
                 String nomefile = fileDialogInput.getFile();
                 // Only the last extension is removed: "forn.txt" gives "forn", "a.b.txt" gives
                 // "a.b", and a name without a dot is kept as is.
                 int x = nomefile.lastIndexOf(".");

                 if(x >= 0)
                 {
                 fileDialogDgn.setFile(nomefile.substring(0,x));
                 }
                 else
                 {
                 fileDialogDgn.setFile(nomefile);
                 }

                 // Setta il valore da zero del labeled Progress Bar
                 gauge.setValue(0);

                 // Apre il FileDialog del Diagnostico
                 fileDialogDgn.setVisible(true);

                 // Passa il controllo ai Thread
                 if(fileDialogDgn.getFile() != null)
                 {
                 // parteGauge only starts the threads and returns, so this method returns 0 while
                 // the check is still running.
                 parteGauge();
                 }
            }
        }
        catch(Throwable exc)
        {
            return 24;
        }

        return 0;
    }

    /**
     * Metodo getAControlli2010
     *
     * @return AControlli2010
     */
    public static AControlli2010 getAControlli2010()
    {
        // Lazy creation without synchronization; main is the only caller shown, and it calls init
        // before this.
        if(self == null)
        {
            self = new AControlli2010();
        }

        return self;
    }

    /**
     * Ritorna un intero dalla Classe statica
     *
     * @param classe String
     * @param metodo String
     * @return int
     */
    public int getStaticIntDaClass(String classe, String metodo)
    {
        // The class must be in zallavo.IDTE.main and expose a public no-argument static method
        // returning Integer. The object handed to invoke is ignored for static methods. Any
        // failure gives 0, including a missing class or a non-Integer result.
        try
        {
            Class<?> mainClass = Class.forName("zallavo.IDTE.main." + classe);
            Method met = mainClass.getMethod(metodo,new Class[] {});
            Integer i = (Integer)met.invoke(mainClass,new Object[] {});

            return i.intValue();
        }
        catch(Exception e)
        {
            System.out.println("Classe: " + classe + " non trovata. Descrizione non esiste.");

            return 0;
        }
    }

    /**
     * Ritorna una String dalla Classe statica
     *
     * @param classe String
     * @param metodo String
     * @return String
     */
    public String getStaticStringDaClass(String classe, String metodo)
    {
        // Works like getStaticIntDaClass: a missing class, a missing method or a non-String result
        // all give "" and print the same line. A null returned by the method is passed through
        // unchanged.
        try
        {
            Class<?> mainClass = Class.forName("zallavo.IDTE.main." + classe);
            Method met = mainClass.getMethod(metodo,new Class[] {});
            String s = (String)met.invoke(mainClass,new Object[] {});

            return s;
        }
        catch(Exception e)
        {
            System.out.println("Classe: " + classe + " non trovata. Descrizione non esiste.");

            return "";
        }
    }

    /**
     * Metodo Statico handleExt...Esegue un comando esterno e ne attende il termine
     *
     * @param np String
     * @return int
     */
    public static int handleExt(String np)
    {
        // Returns -1111 when exec throws. Otherwise it waits for the process and returns its exit
        // code, or 0 if the wait is interrupted. The ex flag is always true once exec has
        // succeeded.
        Process p = null;
        boolean ex = false;

        try
        {
            Runtime r = Runtime.getRuntime();

            p = r.exec(np);

            ex = true;
        }
        catch(Exception e)
        {
            ex = false;
            return -1111;
        }

        if(ex)
        {
            try
            {
                int exitCode = p.waitFor();

                // waitFor has already returned, so destroy only releases the finished process.
                p.destroy();

                return exitCode;
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();

                return 0;
            }
        }
        else
        {
            return 0;
        }
    }

    /**
     * Metodo che ritorna la descrizione del modello
     *
     * @param nameClass String
     * @return String
     */
    protected String insertDescrModello(String nameClass)
    {
        // The description is split at index 35 with one space inserted; for example, a
        // 40-character text becomes its first 35 characters, a space and the last 5. Anything
        // shorter than 35 characters, including "" for a missing class, throws and returns "", so
        // insertLineModelli skips that model.
        try
        {
            return getStaticStringDaClass(nameClass,"descrizione").substring(0,35) +
                    " " + getStaticStringDaClass(nameClass,"descrizione").substring(35);
        }
        catch(java.lang.IndexOutOfBoundsException ex)
        {
            System.out.println("No descrizione " + nameClass);

            return "";
        }
    }

    /**
     * Metodo per inserire i modelli nella Lista dei Modelli
     *
     * @param c java.awt.List
     * @return java.awt.List
     */
    public java.awt.List insertLineModelli(java.awt.List c)
    {
        // List order follows this array. Every entry is a prefix plus ANNO, so all names resolve
        // under zallavo.IDTE.main with the same suffix.
        String[] mainModelli={"M77S" + ANNO, "M770" + ANNO, "MIVA" + ANNO, "MUNI" + ANNO, "MU50" + ANNO, "MU60" + ANNO, "MU61" +
                ANNO, "MSCE" + ANNO, "MELI" + ANNO, "MELP" + ANNO, "MFOR" + ANNO, "MIVC" + ANNO, "MCAP" + ANNO, "MCCN" + ANNO,
                "MCTR" + ANNO, "MINP" + ANNO, "MCAF" + ANNO, "MIVD" + ANNO, "MCNM" + ANNO, "MCPM" + ANNO, "MRRF" + ANNO, "MCOI" +
                ANNO, "MCSO" + ANNO, "MRBS" + ANNO, "MIRA" + ANNO, "MIRI" + ANNO, "MIRE" + ANNO, "MEAS" + ANNO, "MZFU" + ANNO, "MIVL" +
                ANNO, "MT12" + ANNO, "MT13" + ANNO, "MIVG" + ANNO};

        String desc = "";

        for(int i = 0;i < mainModelli.length;i++)
        {
            desc = insertDescrModello(mainModelli[i]);

            // Models without a usable description are left out rather than added as blank lines.
            if(desc.length() > 0)
            {
                c.add(desc);
            }
        }

        // If the MUNI description is longer than 55 characters after trim, one extra line is built
        // from the text after index 55. It holds 17 characters, 18 spaces, characters 23 to 28,
        // two spaces and everything from 33 on. This slicing needs an untrimmed length of at least
        // 88 characters.
        if(getStaticStringDaClass("MUNI" + ANNO,"descrizione").trim().length() > 55)
        {
            String descrStudi =
                getStaticStringDaClass("MUNI" + ANNO,"descrizione").substring(55);

            c.add(descrStudi.substring(0,17) + "                  " +
                  descrStudi.substring(23,29) + "  " + descrStudi.substring(33));
        }
        else
        {
            System.out.println("Controlli Studi di Settore non installato");
        }

        return c;
    }

    /**
     * Invoca il metodo indicato della Classe passando un parametro String[]
     *
     * @param classe String
     * @param metodo String
     * @param param Object[]
     */
    public void invokeClassWithParamArrStr(String classe, String metodo, Object[] param)
    {
        // Finds a public static method taking a single String[]. Callers wrap the String[] in an
        // Object[], so invoke treats it as one argument instead of spreading it. An exception
        // thrown inside the model's main arrives wrapped in InvocationTargetException and is only
        // printed here, so run goes on as if the check had ended normally.
        try
        {
            Class<?> mainClass = Class.forName("zallavo.IDTE.main." + classe);
            Method met = mainClass.getMethod(metodo,new Class[] {String[].class}); // Class[] = parametri del metodo
            met.invoke(mainClass,param); // param = argomenti del metodo
        }
        catch(Exception e)
        {
            System.out.println("Classe: " + classe + " non trovata. Descrizione non esiste.");
            e.printStackTrace();
        }
    }

    /**
     * Invoca il metodo indicato della Classe passando un parametro Integer
     *
     * @param classe String
     * @param metodo String
     * @param param Object[]
     */
    public void invokeClassWithParamInt(String classe, String metodo, Object[] param)
    {
        // getMethod matches declared types exactly, so the target must take an Integer; a method
        // declared with a primitive int would not be found and would only print the error.
        try
        {
            Class<?> mainClass = Class.forName("zallavo.IDTE.main." + classe);
            Method met = mainClass.getMethod(metodo,new Class[] {Integer.class}); // Class[] = parametri del metodo
            met.invoke(mainClass,param); // param = argomenti del metodo
        }
        catch(Exception e)
        {
            System.out.println("Classe: " + classe + " non trovata. Descrizione non esiste.");
            e.printStackTrace();
        }
    }

    /**
     * Required by ItemListener; no checkbox here registers this listener, and their states are
     * read directly when needed.
     */
    public void itemStateChanged(ItemEvent e)
    {
    }

    /**
     * Metodo Main che invoca il Costruttore senza passaggio di attributi
     *
     * @param args String[]
     */
    public static void main(String[] args)
    {
        // init must come first, because the constructor reads pDCM when it enables the DCM option.
        init();

        getAControlli2010().setVisible(true);
    }

    /**
     * Legge il parametro dcm e abilita la creazione del file DCM
     */
    protected static void init()
    {
        // Reads key "dcm" from the "paramControlli" resource. pDCM is reset to 0 first, so only
        // the exact value "1" enables the DCM option, even on a repeated call.
        UtilizzaRisorsa p = new UtilizzaRisorsa("paramControlli");

        pDCM = 0;

        if(p.getDescrizione("dcm").equals("1"))
        {
            pDCM = 1;
        }
    }

    /**
     *
     * @param e MouseEvent
     */
    public void mouseClicked(MouseEvent e)
    {
    }

    /**
     *
     * @param e MouseEvent
     */
    public void mouseEntered(MouseEvent e)
    {
        // Hover hints for the main buttons. They share statusBar with the polling thread, so
        // moving the mouse during a check can briefly replace the status text.
        if(e.getSource() == bControlla)
        {
            statusBar.setText("Avvia il Controllo del Modello selezionato ");
        }

        if(e.getSource() == bVisualizzatore)
        {
            statusBar.setText("Visualizza i campi nella dichiarazione ");
        }

        if(e.getSource() == bChiudi)
        {
            statusBar.setText("Chiude il Programma ");
        }

        if(e.getSource() == bDiagnostici)
        {
            statusBar.setText("Visualizza il Diagnostico ");
        }

        if(e.getSource() == bModelli)
        {
            statusBar.setText("Lista dei Modelli controllabili");
        }

        if(e.getSource() == bNoteDiVersione)
        {
            statusBar.setText("Documento con le Note di Versione");
        }
    }

    /**
     *
     * @param e MouseEvent
     */
    public void mouseExited(MouseEvent e)
    {
        // Leaving any of the main buttons clears the hint by writing a single space.
        if(e.getSource() == bControlla || e.getSource() == bVisualizzatore ||
            e.getSource() == bChiudi || e.getSource() == bDiagnostici ||
            e.getSource() == bModelli || e.getSource() == bNoteDiVersione)
        {
            statusBar.setText(" ");
        }
    }

    /**
     *
     * @param e MouseEvent
     */
    public void mousePressed(MouseEvent e)
    {
    }

    /**
     *
     * @param e MouseEvent
     */
    public void mouseReleased(MouseEvent e)
    {
    }

    /**
     * Dato in Input un nome file
     *
     * @param arg1 String
     * @return String[]
     */
    public String[] paramInput(String arg1)
    {
        // Argument arrays for reflective main calls are positional: [input] here, [input,
        // diagnostic] or [path, level] in the next overload, and [input, diagnostic, DCM] in the
        // last one.
        String[] mioArray = new String[1];

        mioArray[0] = arg1;

        return mioArray;
    }

    /**
     * Dati in Input un nome file e un nome file (diagnostici)
     *
     * @param arg1 String
     * @param arg2 String
     * @return String[]
     */
    public String[] paramInput(String arg1, String arg2)
    {
        String[] mioArray = new String[2];

        mioArray[0] = arg1;
        mioArray[1] = arg2;

        return mioArray;
    }

    /**
     * Dati in Input un nome file,un nome file (diagnostici),un file
     * per il DCM
     *
     * @param arg1 String
     * @param arg2 String
     * @param arg3 String
     * @return String[]
     */
    public String[] paramInput(String arg1, String arg2, String arg3)
    {
        String[] mioArray = new String[3];

        mioArray[0] = arg1;
        mioArray[1] = arg2;
        mioArray[2] = arg3;

        return mioArray;
    }

    /**
     * Disabilita i bottoni e avvia il thread di controllo
     */
    public void parteGauge()
    {
        // Both buttons are disabled so a second check cannot replace control, barra or the shared
        // file names while the check runs; run enables them again.
        bControlla.setEnabled(false);
        bDiagnostici.setEnabled(false);

        // Both threads share this Runnable, so run must tell its two roles apart using parmThread
        // and the thread identity.
        control = new Thread(this);
        // control gets MIN_PRIORITY and barra gets 2, so the poller is favoured slightly;
        // priorities are only hints to the scheduler.
        control.setPriority(Thread.MIN_PRIORITY);

        barra = new Thread(this);
        barra.setPriority(2);

        // The flag is set to 1 before control starts so that control takes the check branch; barra
        // is started later, by control itself.
        setThread(1);
        control.start();
    }

    /**
    * Esegue il controllo (parmThread 1) oppure regola la barra percentuale
    * di avanzamento (parmThread 2)
    */
    public void run()
    {
        // Each thread builds NomeDgn from the save dialog when it starts; only the control thread
        // uses it.
        String NomeDgn =  fileDialogDgn.getDirectory() + fileDialogDgn.getFile();
        // Any Throwable escaping either role is swallowed here, so a failing thread ends silently.
        try{
	        // One Runnable serves both threads, and parmThread picks the role. The control thread
	        // enters with 1, switches the flag to 2 and only then starts barra, so barra reads 2
	        // and only polls progress. A barra that starts after the check has set the flag back
	        // to 1 is not control, so it takes neither branch.
	        if(parmThread == 1 && Thread.currentThread() == control)
	        {
	            setThread(2);
	
	            barra.start();
	
	            try
	            {
	                // The DCM name is always computed but used only when checkAncheDCM is
	                // selected.
	                String NomeDcm = Util.cambiaEstensione(NomeDgn,"dcm");
	
	                String descrizione = descrizioneMain;
	
	                // Each model block follows one pattern: call main with three names if DCM is
	                // selected, otherwise with two, then reset the model's percentage to 0. For
	                // example, with DCM a matching IVA description calls MIVA + ANNO with {input,
	                // diagnostic, DCM}. Every matching block runs, in order.
	                if(descrizione.indexOf("IVA/2010") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MIVA" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MIVA" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    // Resetting the static percentage after main returns stops the next check
	                    // from starting with the last value.
	                    invokeClassWithParamInt("MIVA" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("770 Ordinario 2010") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("M770" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("M770" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("M770" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("770 Semplificato 2010") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("M77S" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("M77S" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("M77S" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Unico PF/2010") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MUNI" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MUNI" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MUNI" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("730/2010") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("M730" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("M730" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("M730" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Emersione 2010") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        // Fixed class name without ANNO, the same one aggiornaGauge polls for
	                        // this description.
	                        invokeClassWithParamArrStr("MELI02","main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MELI02","main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MELI02","setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Emersione Progressiva 2010") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MELP" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MELP" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MELP" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Unico SP/2010") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MU50" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MU50" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MU50" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Unico SC/2010") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MU60" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MU60" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MU60" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Unico SE/2010") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MU61" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MU61" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MU61" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Stampati Fiscali") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MFOR02","main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MFOR02","main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MFOR02","setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Comunicazione annuale dati IVA") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MIVC" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MIVC" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MIVC" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Concordato Preventivo Biennale 2010") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MCAP" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MCAP" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MCAP" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Consolidato Naz. Mondiale 2010") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MCNM" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MCNM" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MCNM" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Comunicazione Consolidato Nazionale") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MCCN" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MCCN" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MCCN" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Comunicazione Trasparenza Fiscale") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MCTR" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MCTR" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MCTR" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Denunce Mensili Analitiche") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MINP" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MINP" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MINP" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Comunicazioni dati CAF") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MCAF" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MCAF" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MCAF" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Comunicazione Mod.730-4") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MCSO" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MCSO" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MCSO" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Comunicazione dich. d'intento") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MIVD" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MIVD" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MIVD" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Modello IVA TR") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MIVT" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MIVT" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MIVT" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Dichiarazione Modello Scelte/2010") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MSCE" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MSCE" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MSCE" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Modello RichiestaRimborso") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MRRF" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MRRF" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MRRF" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Comunicazione IRAP") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MCOI" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MCOI" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MCOI" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Richiesta Bonus Straordinario") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MRBS" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MRBS" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MRBS" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Dichiarazione Modello IRAP") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MIRA" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MIRA" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MIRA" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Istanza Rimborso Da IRAP") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MIRI" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MIRI" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MIRI" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("ComunicazioneRiqEnergetica") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MIRE" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MIRE" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MIRE" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Modello EAS") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MEAS" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MEAS" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MEAS" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Agevolazione ZFU 2010") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MZFU" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MZFU" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MZFU" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Modello INTRA 12") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MT12" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MT12" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MT12" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Modello INTRA 13") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MT13" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MT13" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MT13" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Comunicazione IVL 2010") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MIVL" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MIVL" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MIVL" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                if(descrizione.indexOf("Modello IVA 26") >= 0)
	                {
	                    if(checkAncheDCM.getState())
	                    {
	                        invokeClassWithParamArrStr("MIVG" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn,NomeDcm)});
	                    }
	                    else
	                    {
	                        invokeClassWithParamArrStr("MIVG" + ANNO,"main",new Object[] {paramInput(nomeFileInput,NomeDgn)});
	                    }
	                    invokeClassWithParamInt("MIVG" + ANNO,"setPercentuale",new Object[] {new Integer(0)});
	                }
	                // This also ends the polling thread, which may not have read a percentage above
	                // 100 before the reset to 0.
	                barra = null;
	
	                // Cleanup runs on the control thread after every matching model's main has
	                // returned.
	                labelPercentuale.setText("");
	
	                // Flag back to 1 so the next parteGauge call starts cleanly; the buttons and
	                // gauge are reset before the level dialog blocks this thread.
	                setThread(1);
	                bControlla.setEnabled(true);
	                bDiagnostici.setEnabled(true);
	                gauge.setValue(0);
	
	                // Blocks the control thread until OK disposes the dialog; the chosen level is
	                // then in flagDiagnostico.
	                dialogDiagn.setVisible(true);
	
	                // The diagnostic name gets the "dgn" extension and is passed with the chosen
	                // level to visualizza, which also launches the viewer.
	                visualizza(Util.cambiaEstensione(NomeDgn,"dgn"),flagDiagnostico);
	            }
	            catch(Exception x)
	            {
	                // Only exceptions thrown outside the reflective calls get here. A NomeDgn
	                // starting with 'A' or 'a' adds a hint about write protection and free space.
	                char disco = NomeDgn.charAt(0);
	
	                String messaggio = "";
	
	                if((disco == 'A') || (disco == 'a'))
	                {
	                    messaggio =
	                        "\n\nControllare che il dischetto non sia protetto in scrittura oppure " +
	                        "\nnon abbia esaurito lo spazio.";
	                }
	
	                tArea.setText("Esecuzione Terminata con errore Irrecuperabile: \n" + x.toString() +
	                              messaggio +
	                              "\n\nPer problemi contattare l'Assistenza Tecnica alla " +
	                              "\nE-mail supporto@assistenza-tecnica.example");
	
	                dialogMes.setTitle("Errore!");
	                dialogMes.setVisible(true);
	            }
	
	            // Both references are cleared whether the check succeeded or failed, which also
	            // stops the poller if it is still looping.
	            barra = null;
	            control = null;
	        }
	
	        // On the error path the flag may still be 2, so control can call aggiornaGauge too;
	        // barra is already null by then, so that loop exits at once.
	        if(parmThread == 2)
	        {
	            aggiornaGauge();
	        }
        }
        catch(Throwable ex)
        {
        }
    }

    /**
     * Imposta la modalita' del thread
     *
     * @param i int
     */
    protected synchronized void setThread(int i)
    {
        // Synchronized write of the role flag; readers in run use a plain field read.
        parmThread = i;
    }

    /**
     * Il metodo visualizza permette la creazione del Diagnostico
     *
     * @param path Nome del File
     * @param flagDiagnostico Flag sul livello del Diagnostico
     * @return int
     */
    public int visualizza(String path, String flagDiagnostico)
    {
    	// Visual.main gets [path, level]. A MainException shows an error and returns 16; any other
    	// exception goes back to the caller, which is run's catch or the event thread.
    	try{
	    	String[] args = paramInput(path,flagDiagnostico);
	
	        Visual.main(args);
		}
	     catch(MainException m) {
			dialogMes.setTitle("Errore!");
			
			tArea.setText("Il file selezionato non può essere Visualizzato.\n");
			System.out.println("Il file selezionato non può essere Visualizzato.\n" + m.getMessage());
			
			dialogMes.setVisible(true);
			return 16;	
	    } 

		// After Visual.main, the path's extension is changed to "wri" and that file is opened
		// through execute, whose result is returned.
		path = Util.cambiaEstensione(path,"wri");

		return execute(path);
    }
	/**
	 * Picks a launch style from os.name and os.version. Windows 95 gives 1, 98 and Me give 2, and
	 * NT, 2000, XP or any "Windows" whose version starts with "6" or "7" gives 3. Anything else
	 * stays 0. Each recognized case wraps the path in double quotes.
	 */
	private int execute(String path) {
	    int scelta = 0;
		
		if(OS.equals("Windows 95")) 
	    {
			path ="\"" + path + "\"";
			scelta = 1;
		}
		
		if(OS.equals("Windows 98"))
		{
			path = "\"" + path + "\"";
			scelta = 2;
		}
	
		if(OS.equals("Windows Me"))
		{
			path = "\"" + path + "\"";
			scelta = 2;
		}
	
		// Se la piattaforma è un Windows NT
		// o successivo allora esegue cmd della DOS Shell
		if(OS.equals("Windows NT"))
		{
			path = "\"" + path + "\"";
			scelta = 3;
		}
	
		if(OS.equals("Windows 2000"))
		{
			path = "\"" + path + "\"";
			scelta = 3;
		}
	
		if(OS.equals("Windows XP"))
		{
			path = "\"" + path + "\"";
			scelta = 3;
		}
		
		// Matches on version, not name. For example, os.name "Windows 7" with os.version "6.1" is
		// caught here and gives scelta 3.
		if(OS.startsWith("Windows") && OS_VER.startsWith("6"))
		{
			path = "\"" + path + "\"";
			scelta = 3;
		}

		if(OS.startsWith("Windows") && OS_VER.startsWith("7"))
		{
			path = "\"" + path + "\"";
			scelta = 3;
		}
		
		System.out.println(OS);
		System.out.println(OS_VER);
		System.out.println(path);
		
		// The status bar keeps this text after the launch, whatever the outcome.
		statusBar.setText("Scrittura Diagnostici in Corso ... ");
	
		switch(scelta)
		{
			// A non-zero exit code, including -1111 when exec itself failed, shows the path in
			// dialogMes and returns 16.
			case 1:	if(handleExt("start " + path) != 0) {
							tArea.setText("Esecuzione Terminata correttamente " + 
								"il file visualizzabile è: \n" + path); 
							dialogMes.setVisible(true);
							System.out.println("errore");
							return 16;
						}
		            		break;
					        
			case 2: if(handleExt("start " + path) != 0) {
							tArea.setText("Esecuzione Terminata correttamente " + 
							"il file visualizzabile è: \n" + path); 
							dialogMes.setVisible(true);
							System.out.println("errore");
							return 16;
						}
					        break;
					        
			// With cmd's start, the first quoted argument is taken as the window title, so
			// "Visualizza" comes before the quoted path to keep the path from being read as the
			// title.
			case 3: if(handleExt("cmd.exe /C start \"Visualizza\" " + path) != 0) {
							tArea.setText("Esecuzione Terminata correttamente " + 
							"il file visualizzabile è: \n" + path); 
							dialogMes.setVisible(true);
							System.out.println("errore");
							return 16;
						}
		                		break;
					        
			// On an unrecognized system nothing is launched; the path is shown in dialogMes and 0
			// is returned.
			default:	tArea.setText("Esecuzione Terminata correttamente " + 
									  "il file visualizzabile è: \n" + path); 
								  dialogMes.setVisible(true);
								  System.out.println("Sistema non trovato");
								  return 0;
		}
		return 0;
	}

    /**
     *
     * @param e WindowEvent
     */
    public void windowActivated(WindowEvent e)
    {
    }

    /**
     *
     * @param e WindowEvent
     */
    public void windowClosed(WindowEvent e)
    {
    }

    /**
     *
     * @param e WindowEvent
     */
    public void windowClosing(WindowEvent e)
    {
        // Closing the main frame ends the JVM; closing dialogModelli only disposes it, which ends
        // its modal setVisible call.
        if(e.getSource() == this)
        {
            dispose();
            System.exit(0);
        }

        if(e.getSource() == dialogModelli)
        {
            dialogModelli.dispose();
        }
    }

    /**
     *
     * @param e WindowEvent
     */
    public void windowDeactivated(WindowEvent e)
    {
    }

    /**
     *
     * @param e WindowEvent
     */
    public void windowDeiconified(WindowEvent e)
    {
    }

    /**
     *
     * @param e WindowEvent
     */
    public void windowIconified(WindowEvent e)
    {
    }

    /**
     *
     * @param e WindowEvent
     */
    public void windowOpened(WindowEvent e)
    {
    }

    /**
     * Base name of the version notes PDF; being protected, it can be overridden to point the Note
     * Ver. button at another file.
     */
    protected String getNomeNoteVer()
    {
        return "NoteDiVersione";
    }
}
