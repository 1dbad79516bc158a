#!/usr/bin/env python3
"""Called by android-res.sh on the unpacked AAR classes.
usage: jetify.py <classes dir> <package dir>...
Rewrites, in the class files under each <classes dir>/<package dir>, the support-library names that
served AARs built before AndroidX still use (SmartRefreshLayout's kernel) to their AndroidX names,
as Android's Jetifier does at build time. Only the constant pool's UTF-8 entries change."""
import os
import struct
import sys

NAMES = {
    "android/support/annotation/": "androidx/annotation/",
    "android/support/design/widget/AppBarLayout": "com/google/android/material/appbar/AppBarLayout",
    "android/support/design/widget/CoordinatorLayout": "androidx/coordinatorlayout/widget/CoordinatorLayout",
    "android/support/v4/content/ContextCompat": "androidx/core/content/ContextCompat",
    "android/support/v4/view/NestedScrolling": "androidx/core/view/NestedScrolling",
    "android/support/v4/view/ScrollingView": "androidx/core/view/ScrollingView",
    "android/support/v4/view/ViewCompat": "androidx/core/view/ViewCompat",
    "android/support/v4/view/ViewPager": "androidx/viewpager/widget/ViewPager",
    "android/support/v4/widget/NestedScrollView": "androidx/core/widget/NestedScrollView",
    "android/support/v7/widget/RecyclerView": "androidx/recyclerview/widget/RecyclerView",
}
PAIRS = []
for old, new in NAMES.items():
    PAIRS.append((old.encode(), new.encode()))
    PAIRS.append((old.replace("/", ".").encode(), new.replace("/", ".").encode()))
# u2/u4 sizes of the constant pool entries other than UTF-8 (tag 1), by tag
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    count = struct.unpack_from(">H", data, 8)[0]
    out = [data[:10]]
    pos, i, changed = 10, 1, False
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack_from(">H", data, pos + 1)[0]
            text = data[pos + 3:pos + 3 + length]
            new = text
            for old, rep in PAIRS:
                new = new.replace(old, rep)
            changed |= new != text
            out.append(bytes([1]) + struct.pack(">H", len(new)) + new)
            pos += 3 + length
        else:
            size = SIZES[tag]
            out.append(data[pos:pos + 1 + size])
            pos += 1 + size
            if tag in (5, 6):
                i += 1
        i += 1
    out.append(data[pos:])
    return b"".join(out) if changed else None


def main():
    root = sys.argv[1]
    for pkg in sys.argv[2:]:
        for dirpath, _, files in os.walk(os.path.join(root, pkg)):
            for name in files:
                if name.endswith(".class"):
                    path = os.path.join(dirpath, name)
                    with open(path, "rb") as f:
                        new = jetify(f.read())
                    if new is not None:
                        with open(path, "wb") as f:
                            f.write(new)


if __name__ == "__main__":
    main()
