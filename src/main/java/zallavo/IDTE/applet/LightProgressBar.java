package zallavo.IDTE.applet;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 *
 * <p>Title: LightProgressBar</p>
 * <p>Description: Barra di avanzamento AWT: una barra piena in proporzione al
 * valore (da 0 a 100) con la percentuale scritta al centro</p>
 *
 */
public class LightProgressBar extends Canvas
{
    private static final long serialVersionUID = 1L;

    /**
     * Percentuale corrente, sempre tra 0 e 100.
     */
    private long valore = 0;

    /**
     * Imposta la percentuale e ridisegna la barra. I valori fuori da 0..100 sono
     * portati al limite piu' vicino (la finestra passa un valore oltre 100 alla fine
     * del controllo).
     */
    public void setValue(long v)
    {
        if(v < 0)
        {
            v = 0;
        }

        if(v > 100)
        {
            v = 100;
        }

        if(v != valore)
        {
            valore = v;
            repaint();
        }
    }

    /**
     * Disegna il bordo, la parte piena e la percentuale.
     */
    public void paint(Graphics g)
    {
        int w = getWidth();
        int h = getHeight();

        g.setColor(Color.white);
        g.fillRect(0,0,w,h);

        int pieno = (int)((w - 2) * valore / 100);

        g.setColor(Color.blue);
        g.fillRect(1,1,pieno,h - 2);

        g.setColor(Color.darkGray);
        g.drawRect(0,0,w - 1,h - 1);

        String testo = valore + "%";
        FontMetrics fm = g.getFontMetrics();
        int x = (w - fm.stringWidth(testo)) / 2;
        int y = (h - fm.getHeight()) / 2 + fm.getAscent();

        // Il testo e' nero sulla parte vuota e bianco sulla parte piena.
        g.setColor(Color.black);
        g.drawString(testo,x,y);
        g.setClip(1,1,pieno,h - 2);
        g.setColor(Color.white);
        g.drawString(testo,x,y);
    }

    /**
     * Larghezza minima ragionevole: il GridBagLayout della finestra la estende in
     * orizzontale.
     */
    public Dimension getPreferredSize()
    {
        return new Dimension(200,20);
    }
}
