// Stands in for the framework's serialized field name (a Jackson SerializedString-like class).
package text;

public final class FieldName
{
    private final String value;

    public FieldName(String value) {
        // A null name is accepted here, whereas Jackson's SerializedString throws on null.
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
