package visual.projects;

/**
 * This class declares no fields or methods and has no behavior.
 */
class ProjectsXMLReader$1 {
}
