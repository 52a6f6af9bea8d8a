package unnamed;

/** A part of a text line. */
public class Element extends Icon {
    public String text;
}
