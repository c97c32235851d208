package dorlerio.ret.world_info

/** Supplies WorldDataScanner's data index on first use. */
internal object DataIndexLoader : () -> WorldDataScanner.DataIndex {
    /**
     * Each call loads the index again; it does not cache.
     */
    override fun invoke(): WorldDataScanner.DataIndex = WorldDataScanner.loadDataIndex()
}
