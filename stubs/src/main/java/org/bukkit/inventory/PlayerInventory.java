// Stand-in for Bukkit's PlayerInventory: the 36 storage slots.
package org.bukkit.inventory;

import java.util.HashMap;

public class PlayerInventory {

    /**
     * Every item stacks to 64 here, whereas Bukkit caps each stack at the item's own maximum, such
     * as 16 or 1.
     */
    private static final int MAX_STACK = 64;

    private final ItemStack[] contents = new ItemStack[36];

    public ItemStack[] getStorageContents() {
        return contents.clone();
    }

    public int firstEmpty() {
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] == null) {
                return slot;
            }
        }
        return -1;
    }

    /** Fills stacks of the same item up to 64, then empty slots; returns what did not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            for (int slot = 0; slot < contents.length && amount > 0; slot++) {
                if (items[i].isSimilar(contents[slot]) && contents[slot].getAmount() < MAX_STACK) {
                    int moved = Math.min(amount, MAX_STACK - contents[slot].getAmount());
                    contents[slot].setAmount(contents[slot].getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int slot = 0; slot < contents.length && amount > 0; slot++) {
                if (contents[slot] == null) {
                    contents[slot] = items[i].clone();
                    contents[slot].setAmount(Math.min(amount, MAX_STACK));
                    amount -= contents[slot].getAmount();
                }
            }
            if (amount > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(amount);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }
}
