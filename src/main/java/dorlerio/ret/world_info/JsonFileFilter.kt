package dorlerio.ret.world_info

import java.nio.file.Files
import java.nio.file.Path

/** Accepts regular files whose name ends in ".json". */
internal object JsonFileFilter : (Path) -> Boolean {
    /**
     * Directories and other non-regular files are rejected even when their name ends in ".json".
     */
    override fun invoke(candidate: Path): Boolean =
        Files.isRegularFile(candidate) && candidate.fileName.toString().endsWith(".json")
}
