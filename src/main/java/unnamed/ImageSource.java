package unnamed;

public final class ImageSource {
    public static ImageSource load(String path) { return new ImageSource(); } // STUB(S)
    public Icon getIcon(int index) { return null; } // STUB(S)
}
