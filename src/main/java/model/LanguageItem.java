package model;

/** One entry of the language list: its name, its code and its flag drawable. */
public class LanguageItem {
    private final String name;
    private final String code;
    private final int flag;

    public LanguageItem(String name, String code, int flag) {
        this.name = name;
        this.code = code;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getFlag() {
        return flag;
    }
}
