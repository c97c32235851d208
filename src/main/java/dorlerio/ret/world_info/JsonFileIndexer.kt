/*
 * Adapts WorldDataScanner.indexJson into a per-path callback bound to one data root and index.
 */
package dorlerio.ret.world_info

import java.nio.file.Path

internal class JsonFileIndexer(private val dataRoot: Path, private val result: WorldDataScanner.DataIndex) : (Path) -> Unit {
    override fun invoke(candidate: Path) {
        WorldDataScanner.indexJson(dataRoot, candidate, result)
    }
}
