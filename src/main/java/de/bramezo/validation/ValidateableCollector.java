/*
 * Keeps containers in the order they are added and builds each requested list fresh, by
 * concatenating every container's answer in that order. Duplicates are not removed, so a field
 * reachable through two containers appears twice.
 */
package de.bramezo.validation;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the fields and nested containers of the containers added to it. A container that is a
 * CollectorHelper is asked through the helper methods, so it can build its lists itself.
 */
public class ValidateableCollector
{
    private List<ValidateableObjectContainer> containers = new ArrayList<ValidateableObjectContainer>();

    /**
     * A container implementing this is asked through these methods instead of the
     * ValidateableObjectContainer ones, so what it gives the collector can differ from what it
     * reports elsewhere.
     */
    public interface CollectorHelper
    {
        List<ValidateableObject<?>> getValidateableObjectsForCollector();

        List<ValidateableObjectContainer> getValidateableObjectContainersForCollector(boolean innerContainers);
    }

    public void addValidateableObjectContainer(ValidateableObjectContainer container)
    {
        containers.add(container);
    }

    public List<ValidateableObject<?>> getValidateableObjects()
    {
        List<ValidateableObject<?>> list = new ArrayList<ValidateableObject<?>>();
        for(ValidateableObjectContainer container : containers) {
            // The helper check comes first, because a helper is also a container and would
            // otherwise be asked the plain way.
            if(container instanceof CollectorHelper) {
                list.addAll(((CollectorHelper) container).getValidateableObjectsForCollector());
            } else {
                list.addAll(container.getValidateableObjects());
            }
        }
        return list;
    }

    /**
     * innerContainers is passed unchanged to every container; the collector itself does not
     * recurse.
     */
    public List<ValidateableObjectContainer> getValidateableObjectContainers(boolean innerContainers)
    {
        List<ValidateableObjectContainer> list = new ArrayList<ValidateableObjectContainer>();
        for(ValidateableObjectContainer container : containers) {
            if(container instanceof CollectorHelper) {
                list.addAll(((CollectorHelper) container).getValidateableObjectContainersForCollector(innerContainers));
            } else {
                list.addAll(container.getValidateableObjectContainers(innerContainers));
            }
        }
        return list;
    }
}
