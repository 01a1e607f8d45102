/*
 * Draws a string aligned about a point and caches its width and glyph vector until the font or
 * text changes. It can also shrink the string to fit a width set just before one draw.
 */
package hockey.display;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.GlyphVector;

public class Text {
    public static final int LEFT = -1;
    public static final int CENTER = 0;
    public static final int RIGHT = 1;

    Font font;
    String text = "";
    /**
     * -1 marks the cache as stale, and validate rebuilds it on the next measure or draw.
     */
    int width = -1;
    GlyphVector glyphs = null;

    public Text(Font font) {
        this.font = font;
    }

    public Font getFont() {
        return font;        
    }

    public String getText() {
        return text;        
    }

    public void setFont(Font font) {
        this.font = font;
        width = -1;
    }

    public void setText(String text) {
        if (!this.text.equals(text)) {
            this.text = text;
            width = -1;
        }
    }

    public void validate(Graphics2D g) {
        if (width < 0) {
            g.setFont(font);            
            width = g.getFontMetrics().stringWidth(text);
            glyphs = font.createGlyphVector(g.getFontRenderContext(), text);
        }
    }

    public int getWidth(Graphics2D g) {
        validate(g);
        return width;
    }

    public GlyphVector getGlyphs(Graphics2D g) {
        validate(g);
        return glyphs;
    }

    float space = -1;

    public void setSpace(float space) {
        this.space = space;
    }

    public void draw(Graphics2D g, float x, float y, int align) {
        validate(g);

        // Example: width 300 in space 200 gives scale 1.5. Positions are multiplied by it under
        // the 1/scale transform, so x and y keep their meaning while the text comes out 200 wide.
        float scale = space > 0 && width > space? width / space : 1;

        g.scale(1/scale,1/scale);
        g.drawGlyphVector(glyphs, 
                          align == LEFT ? x*scale : 
                          align == RIGHT ? x*scale-width :
                          x*scale-width/2, 
                          y*scale);
        g.scale(scale,scale);

        // The limit applies to one draw only, so setSpace must be called before each squeezed
        // draw.
        space = -1;
    }
}
