package unnamed

interface Loadable {

    /**
     * Info has no members; it serves only as a type.
     */
    class Info
}
