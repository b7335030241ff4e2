// Stand-in for the shop's backend: each user's cart, in memory. A line holds a goods code, its
// quantity, the promotion it was bought under (masPkNo/itemPkNo) and whether it is checked for
// checkout.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Carts {

    public static final class Line {
        public String pkNo;
        public String stkC;
        public int qty;
        public String masPkNo;
        public String itemPkNo;
        public boolean checked = true;
    }

    private final Map<String, List<Line>> carts = new HashMap<>();
    private int lastPkNo;

    /**
     * The user's cart lines (a live list; callers hold this object's lock while they change it).
     */
    public synchronized List<Line> lines(String userNo) {
        return carts.computeIfAbsent(userNo, key -> new ArrayList<>());
    }

    public synchronized Line line(String userNo, String stkC, String masPkNo, String itemPkNo) {
        for (Line line : lines(userNo)) {
            if (line.stkC.equals(stkC) && same(line.masPkNo, masPkNo) && same(line.itemPkNo, itemPkNo)) {
                return line;
            }
        }
        return null;
    }

    private static boolean same(String a, String b) {
        return (a == null ? "" : a).equals(b == null ? "" : b);
    }

    /**
     * Changes the quantity of a line by the given amount (negative takes off); a line that reaches
     * 0 leaves the cart. Returns the new quantity.
     */
    public synchronized int add(String userNo, String stkC, int change, String masPkNo, String itemPkNo) {
        Line line = line(userNo, stkC, masPkNo, itemPkNo);
        if (line == null) {
            line = new Line();
            line.pkNo = "C" + (++lastPkNo);
            line.stkC = stkC;
            line.masPkNo = masPkNo == null ? "" : masPkNo;
            line.itemPkNo = itemPkNo == null ? "" : itemPkNo;
            lines(userNo).add(line);
        }
        line.qty = Math.max(0, line.qty + change);
        if (line.qty == 0) {
            lines(userNo).remove(line);
        }
        return line.qty;
    }

    /**
     * The user's line whose cart number is pkNo, or null.
     */
    public synchronized Line byPkNo(String userNo, String pkNo) {
        for (Line line : lines(userNo)) {
            if (line.pkNo.equals(pkNo)) {
                return line;
            }
        }
        return null;
    }

    /**
     * Takes the lines with these cart numbers out of whichever cart holds them (cart/remove names
     * no user); returns how many went.
     */
    public synchronized int remove(List<String> pkNos) {
        int removed = 0;
        for (List<Line> lines : carts.values()) {
            int before = lines.size();
            lines.removeIf(line -> pkNos.contains(line.pkNo));
            removed += before - lines.size();
        }
        return removed;
    }

    /**
     * How many of the goods the user has in the cart, over all its lines.
     */
    public synchronized int qty(String userNo, String stkC) {
        int qty = 0;
        for (Line line : lines(userNo)) {
            if (line.stkC.equals(stkC)) {
                qty += line.qty;
            }
        }
        return qty;
    }

    /**
     * The number of different goods in the user's cart.
     */
    public synchronized int count(String userNo) {
        return (int) lines(userNo).stream().map(line -> line.stkC).distinct().count();
    }
}
