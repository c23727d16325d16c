#!/usr/bin/env python3
"""Drafts the layouts that the code names and src/main/res lacks: one layout per missing R.layout
name, holding a view for each id that the files inflating it look up, of the type they cast it to.

  python3 tools/draft-layouts.py [PREFIX...]   layouts named by files under pending/PREFIX or
                                               src/main/java/PREFIX (default: all)
  python3 tools/draft-layouts.py -n ...        only list what would be written

A draft is the plainest working form: a vertical LinearLayout (a FrameLayout when a file casts the
root), each view match_parent wide and wrap_content high. A type is the class of the cast or the
typed lookup (findViewById<T>, (T) findViewById, val v: T); a class that is neither Android's, a
served library's nor the project's becomes View. Review each draft: a view that the code fills or
sizes in a way the draft does not allow is mended by hand.
"""
import os, re, subprocess, sys

TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(TOP, "src", "main", "java")
PENDING = os.path.join(TOP, "pending")
RES = os.path.join(TOP, "src", "main", "res")
LAYOUT = os.path.join(RES, "layout")

ANDROID = {
    "View": "View", "TextView": "TextView", "ImageView": "ImageView", "Button": "Button",
    "EditText": "EditText", "ImageButton": "ImageButton", "CheckBox": "CheckBox",
    "RadioButton": "RadioButton", "RadioGroup": "RadioGroup", "ProgressBar": "ProgressBar",
    "SeekBar": "SeekBar", "Switch": "Switch", "ToggleButton": "ToggleButton",
    "LinearLayout": "LinearLayout", "RelativeLayout": "RelativeLayout", "FrameLayout": "FrameLayout",
    "ScrollView": "ScrollView", "HorizontalScrollView": "HorizontalScrollView", "ListView": "ListView",
    "GridView": "GridView", "WebView": "WebView", "VideoView": "VideoView", "SurfaceView": "SurfaceView",
    "TextureView": "TextureView", "ViewGroup": "FrameLayout", "ViewStub": "ViewStub",
    "CheckedTextView": "CheckedTextView", "RatingBar": "RatingBar", "Space": "Space",
    "ViewFlipper": "ViewFlipper", "ViewAnimator": "ViewAnimator", "Gallery": "Gallery",
    "AutoCompleteTextView": "AutoCompleteTextView", "Chronometer": "Chronometer",
    "TableLayout": "TableLayout", "GridLayout": "GridLayout", "CompoundButton": "CheckBox",
}
ANDROIDX = {
    "RecyclerView": "androidx.recyclerview.widget.RecyclerView",
    "ViewPager": "androidx.viewpager.widget.ViewPager",
    "ViewPager2": "androidx.viewpager2.widget.ViewPager2",
    "ConstraintLayout": "androidx.constraintlayout.widget.ConstraintLayout",
    "Group": "androidx.constraintlayout.widget.Group",
    "Toolbar": "androidx.appcompat.widget.Toolbar",
    "AppCompatTextView": "androidx.appcompat.widget.AppCompatTextView",
    "AppCompatImageView": "androidx.appcompat.widget.AppCompatImageView",
    "AppCompatEditText": "androidx.appcompat.widget.AppCompatEditText",
    "SwitchCompat": "androidx.appcompat.widget.SwitchCompat",
    "NestedScrollView": "androidx.core.widget.NestedScrollView",
    "CardView": "androidx.cardview.widget.CardView",
    "DrawerLayout": "androidx.drawerlayout.widget.DrawerLayout",
    "CoordinatorLayout": "androidx.coordinatorlayout.widget.CoordinatorLayout",
    "AppBarLayout": "com.google.android.material.appbar.AppBarLayout",
    "CollapsingToolbarLayout": "com.google.android.material.appbar.CollapsingToolbarLayout",
    "TabLayout": "com.google.android.material.tabs.TabLayout",
    "BottomNavigationView": "com.google.android.material.bottomnavigation.BottomNavigationView",
    "FloatingActionButton": "com.google.android.material.floatingactionbutton.FloatingActionButton",
    "SwipeRefreshLayout": "androidx.swiperefreshlayout.widget.SwipeRefreshLayout",
    "ComposeView": "androidx.compose.ui.platform.ComposeView",
    "PlayerView": "View",
}


def walk(roots, exts=(".java", ".kt")):
    for root in roots:
        for dp, _, fs in os.walk(root):
            for f in fs:
                if f.endswith(exts):
                    yield os.path.join(dp, f)


def defined_layouts():
    names = set()
    if os.path.isdir(LAYOUT):
        names |= {os.path.splitext(f)[0] for f in os.listdir(LAYOUT)}
    # the AARs' layouts are in R too
    jar = os.path.join(TOP, "target", "r.jar")
    if os.path.exists(jar):
        out = subprocess.run(["javap", "-cp", jar, "com.lorvevo.app.kge.R$layout"],
                             capture_output=True, text=True).stdout
        names |= set(re.findall(r" (\w+);", out))
    return {n.decode() if isinstance(n, bytes) else n for n in names}


def known_classes():
    """Simple name -> FQN of the project's classes (src/main/java, pending/ and stubs): a file that
    inflates a layout joins the build only with the classes it names."""
    out = {}
    for root in (SRC, PENDING, os.path.join(TOP, "stubs")):
        for path in walk([root]):
            rel = os.path.relpath(path, root)
            fqn = os.path.splitext(rel)[0].replace(os.sep, ".")
            if "." not in os.path.basename(path)[:-5 if path.endswith(".java") else -3]:
                out.setdefault(fqn.rsplit(".", 1)[-1], set()).add(fqn)
    return out


TYPED = [
    r"\(\s*(?:\(\s*)?([\w.]+)\s*\)\s*[\w.()]*?find\w*\(\s*R\.id\.(\w+)",             # (T) x.findViewById(R.id.y)
    r"find\w*<\s*([\w.]+)\??\s*>\s*\(\s*R\.id\.(\w+)",                              # findViewById<T>(R.id.y)
    r"\b([A-Z]\w*)(?:<[^>]*>)?\s+\w+\s*=\s*[\w.()]*?find\w*\(\s*R\.id\.(\w+)",      # T v = findViewById(R.id.y)
    r"val\s+\w+\s*:\s*([\w.]+)\??\s*=\s*[\w.()]*?find\w*(?:<[^>]*>)?\(\s*R\.id\.(\w+)",  # val v: T = ...
    r"find\w*(?:<\w+>)?\(\s*R\.id\.(\w+)\s*\)(?:!!)?\s*as\??\s*([\w.]+)",             # find(R.id.y)!! as T
    r"va[lr]\s+\w+\s*:\s*([\w.]+)\??\s*by lazy\s*\{[^}]*?R\.id\.(\w+)",               # val v: T by lazy { ...R.id.y }
]


def ids_with_types(text, imports, known):
    types = {}
    for i, pat in enumerate(TYPED):
        for m in re.finditer(pat, text):
            t, name = (m.group(2), m.group(1)) if i == 4 else (m.group(1), m.group(2))
            types.setdefault(name, t)
    # typed fields (Java "T name;", Kotlin "var name: T") given a lookup later: name = x.find(R.id.y)
    fields = {n: t for t, n in re.findall(r"\b([A-Z]\w*)(?:<[^;=()]*>)?\s+(\w+)\s*;", text)}
    fields.update(re.findall(r"va[lr]\s+(\w+)\s*:\s*([A-Z][\w.]*)", text))
    for m in re.finditer(r"\b(\w+)\s*=\s*[\w.()]*?\w+(?:<[^>]*>)?\(\s*R\.id\.(\w+)\s*\)", text):
        if m.group(1) in fields:
            types.setdefault(m.group(2), fields[m.group(1)])
    for m in re.finditer(r"\.(setText\w*|setTextColor|setHint|findTextView|getTextView)\(\s*(?:\(int\)\s*)?R\.id\.(\w+)", text):
        types.setdefault(m.group(2), "TextView")
    for m in re.finditer(r"\.(setImage\w*|load\w*Image\w*|findImageView|getImageView)\(\s*(?:\(int\)\s*)?R\.id\.(\w+)", text):
        types.setdefault(m.group(2), "ImageView")
    for name in re.findall(r"\bR\.id\.(\w+)", text):
        types.setdefault(name, "View")
    return {name: resolve(t, imports, known) for name, t in types.items()}


def resolve(t, imports, known):
    simple = t.rsplit(".", 1)[-1]
    if simple in ANDROID:
        return ANDROID[simple]
    if simple in ANDROIDX:
        return ANDROIDX[simple]
    fqn = imports.get(simple, t if "." in t else None)
    if fqn and simple in known and fqn in known[simple] and is_view(fqn):
        return fqn
    if fqn and fqn.startswith(("androidx.", "com.google.android.material.")) and re.search(VIEWISH, simple):
        return fqn
    return "View"


VIEWISH = r"(View|Layout|Group|Button|Bar|Pager2?|Picker|Text|Switch|Keyboard|Spinner|Gallery|Image)$"


def is_view(fqn):
    """A project class is a view when it or the class it extends has a view's name."""
    for root in (SRC, PENDING, os.path.join(TOP, "stubs")):
        for ext in (".java", ".kt"):
            path = os.path.join(root, *fqn.split(".")) + ext
            if os.path.exists(path):
                text = open(path, encoding="utf-8", errors="ignore").read()
                simple = fqn.rsplit(".", 1)[-1]
                m = re.search(r"(?:class|interface|object)\s+" + simple + r"\b[^{]*", text)
                if not m or re.search(r"\b(interface|object|abstract)\s+" + simple + r"\b", text):
                    return False
                head = m.group(0)
                sup = re.search(r"(?:extends|:)\s*([\w.]+)", head)
                return bool(re.search(VIEWISH, simple)) and bool(sup) or bool(sup and re.search(VIEWISH, sup.group(1)))
    return False


def imports_of(text, path, known):
    imports = {m.group(2): m.group(1) for m in re.finditer(r"^import\s+([\w.]*\.(\w+))\s*;?\s*$", text, re.M)}
    pkg = re.search(r"^package\s+([\w.]+)", text, re.M)
    if pkg:
        for simple, fqns in known.items():
            if pkg.group(1) + "." + simple in fqns:
                imports.setdefault(simple, pkg.group(1) + "." + simple)
    return imports


def xml(name, views, root):
    ns = 'xmlns:android="http://schemas.android.com/apk/res/android"'
    lines = ['<?xml version="1.0" encoding="utf-8"?>']
    orient = '' if root == "FrameLayout" else '\n    android:orientation="vertical"'
    lines.append(f'<{root} {ns}\n    android:layout_width="match_parent"\n'
                 f'    android:layout_height="match_parent"{orient}>')
    for vid, vtype in sorted(views.items()):
        if vtype == "ViewStub":
            continue
        lines.append(f'\n    <{vtype}\n        android:id="@+id/{vid}"\n'
                     f'        android:layout_width="match_parent"\n        android:layout_height="wrap_content" />')
    lines.append(f'</{root}>')
    return "\n".join(lines) + "\n"


def main(args):
    dry = "-n" in args
    prefixes = [a for a in args if a != "-n"]
    have = defined_layouts()
    known = known_classes()
    files = list(walk([SRC, PENDING]))
    texts = {p: open(p, encoding="utf-8", errors="ignore").read() for p in files}
    wanted = {}
    for p, text in texts.items():
        rel = os.path.relpath(p, TOP).split(os.sep, 1)[1]
        rel = rel[len("main/java/"):] if rel.startswith("main/java/") else rel
        if prefixes and not any(rel.startswith(x) for x in prefixes):
            continue
        for name in re.findall(r"\bR\.layout\.(\w+)", text):
            if name not in have:
                wanted.setdefault(name, set())
    for p, text in texts.items():
        for name in set(re.findall(r"\bR\.layout\.(\w+)", text)) & set(wanted):
            wanted[name].add(p)
    for name, users in sorted(wanted.items()):
        views = {}
        for p in users:
            text = texts[p]
            # only the users that inflate one missing layout lend it their ids
            if len(set(re.findall(r"\bR\.layout\.(\w+)", text)) - have) > 1 and len(users) > 1:
                continue
            views.update(ids_with_types(text, imports_of(text, p, known), known))
        out = os.path.join(LAYOUT, name + ".xml")
        print(f"{name}: {len(views)} views from {', '.join(sorted(os.path.relpath(u, TOP) for u in users))}")
        if not dry:
            os.makedirs(LAYOUT, exist_ok=True)
            open(out, "w", encoding="utf-8").write(xml(name, views, "LinearLayout"))


if __name__ == "__main__":
    main(sys.argv[1:])
