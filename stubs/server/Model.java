package server;

// State holders of the backend stand-in (GarritraServer): users, carts, coupons, orders and payment
// transactions, kept in memory.

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Model {
    private Model() {}

    static final class User {
        int id;
        String phone;
        JsonObject profile = new JsonObject();
        double ewallet, points;
        Integer defaultCardId;
        String defaultPayment;
        int currentStore;
        final List<JsonObject> cards = new ArrayList<>(), addresses = new ArrayList<>(), ewalletTx = new ArrayList<>(),
                talon = new ArrayList<>(), cashback = new ArrayList<>(), pointsLog = new ArrayList<>(),
                redemptions = new ArrayList<>();
        final Set<Integer> favourites = new LinkedHashSet<>();
        final Map<Integer, Cart> carts = new HashMap<>();
        final List<Coupon> coupons = new ArrayList<>();
    }

    /** A coupon in a user's wallet: its definition and how often the user has used it. */
    static final class Coupon {
        final int id;
        final JsonObject def;
        int used;

        Coupon(int id, JsonObject def) {
            this.id = id;
            this.def = def;
        }

        String code() {
            return Json.s(def, "code");
        }

        String type() {
            return Json.s(def, "type");
        }
    }

    static final class Line {
        int id, itemId, qty;
        List<Integer> mods = new ArrayList<>();
        Coupon coupon;
        boolean free, unsolicited;
        Integer group;

        Line copy() {
            Line l = new Line();
            l.id = id; l.itemId = itemId; l.qty = qty; l.mods = new ArrayList<>(mods);
            l.coupon = coupon; l.free = free; l.unsolicited = unsolicited; l.group = group;
            return l;
        }
    }

    static final class Cart {
        final int storeId;
        String type = "takeaway";
        final List<Line> lines = new ArrayList<>();
        /** Item groups (added by a reorder): id to label. */
        final Map<Integer, String> groups = new LinkedHashMap<>();
        Coupon discount, freeDelivery, cashback, discountItem;

        Cart(int storeId) {
            this.storeId = storeId;
        }
    }

    static final class Order {
        int id, storeId;
        User user;
        JsonObject json;
        List<Line> lines = new ArrayList<>();
        List<Coupon> coupons = new ArrayList<>();
        Coupon cashback;
        double ewalletPart, pointsPart;
        JsonObject newCard, evaluation;
        Tx tx;
        long statusAt = System.currentTimeMillis();
    }

    /** A payment with the billing service (card 3-D Secure, STC Pay, Belnefen) or a wallet top-up. */
    static final class Tx {
        int id;
        String kind;
        double amount;
        String status = "created";
        User user;
        Order order;
        JsonObject ewalletTx, newCard;
    }
}
