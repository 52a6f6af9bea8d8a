/*
 * Maps descriptors to an icon from an image source and a name from a parallel array. A
 * non-negative descriptor uses its low byte, so 0x105 gives index 5, while a negative descriptor
 * is used as is.
 */
package unnamed;

/**
 * Provides index (image) -> name mapping
 */
public final class ItemTable {

   private final ImageSource table;
   public final String[] names;

   public ItemTable(final ImageSource newTable,
                    final String[] newNames) {
      table = newTable;
      names = newNames;
   }

   public final Icon getIcon(final int descriptor) {
      final int index = ((descriptor < 0) ? descriptor : (descriptor & 0xff));
      return table.getIcon(index);
   }

   public final String getName(final int descriptor) {
      final int index = ((descriptor < 0) ? descriptor : (descriptor & 0xff));
      String result;
      // Negative or too-large indexes give the fallback message "A4" instead of throwing.
      if ((index < 0) || (index >= names.length)) {
         result = Messages.get("A4");
      } else {
         result = names[index];
      }
      return result;
   }

}
