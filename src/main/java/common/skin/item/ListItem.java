/*
 * Common type for list rows; getType selects the adapter's holder.
 */
package common.skin.item;

public interface ListItem {
    // return:Type的int
    int getType();
}
