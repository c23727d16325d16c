package relation;

/**
 * An item of the "related to me" list; the reply's items come in two forms, told apart by the
 * presence of the "b1" key (MvpTransformerFactory's deserializer picks the subtype).
 */
public abstract class RelateMeInfo {

    /** The form without "b1". */
    public static class Basic extends RelateMeInfo {
    }

    /** The form that carries "b1". */
    public static class Flagged extends RelateMeInfo {
    }
}
