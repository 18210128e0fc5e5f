package unnamed

interface ItemTypeEntity {
    val itemType: Int
}
