#!/usr/bin/env python3
"""Writes the plain placeholder art that a missing drawable gets: one solid 16x16 PNG.

  python3 tools/placeholder.py NAME RRGGBB [FOLDER]   -> src/main/res/FOLDER/NAME.png (FOLDER: drawable)
"""
import os, struct, sys, zlib

TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))


def png(color, size=16):
    r, g, b = bytes.fromhex(color)
    raw = b"".join(b"\0" + bytes((r, g, b)) * size for _ in range(size))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


if __name__ == "__main__":
    name, color = sys.argv[1], sys.argv[2]
    folder = os.path.join(TOP, "src", "main", "res", sys.argv[3] if len(sys.argv) > 3 else "drawable")
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, name + ".png"), "wb").write(png(color))
