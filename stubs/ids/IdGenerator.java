// Stands in for the framework's object id generator (a Jackson ObjectIdGenerator-like type).
package ids;

public interface IdGenerator<T>
{
    T generateId(Object forPojo);
}
