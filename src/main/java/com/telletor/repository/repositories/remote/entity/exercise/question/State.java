/*
 * Wraps an optional puzzle definition for a question: a Grid of rows and columns, a preview string
 * and a list of numbered Parts, each with a source. Every class here is both Parcelable, for
 * passing between components, and Serializable, so copying a Question by serialization copies
 * these too. Each Parcel constructor reads its fields in the order its writeToParcel writes them.
 */
package com.telletor.repository.repositories.remote.entity.exercise.question;

import android.os.Parcel;
import android.os.Parcelable;

import com.telletor.repository.repositories.local.downloader.cache.annotations.Cache;
import com.telletor.repository.repositories.local.downloader.cache.annotations.Resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Cache
public class State implements Parcelable, Serializable {
    private Puzzle puzzle;

    public Puzzle getPuzzle() {
        return this.puzzle;
    }

    public static final Parcelable.Creator<State> CREATOR = new Parcelable.Creator<State>() {
        @Override
        public State createFromParcel(Parcel source) {
            return new State(source);
        }

        @Override
        public State[] newArray(int size) {
            return new State[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null puzzle is written as a null marker and comes back as null.
        dest.writeParcelable(this.puzzle, flags);
    }

    public State() {
    }

    protected State(Parcel in) {
        this.puzzle = in.readParcelable(Puzzle.class.getClassLoader());
    }

    /**
     * Puzzle, Part and Grid are static nested classes. No instance holds an enclosing instance,
     * so each can be built on its own, and Java serialization of a Puzzle does not write a State.
     */
    @Cache
    public static class Puzzle implements Parcelable, Serializable {
        private Grid grid;
        private String preview;
        private List<Part> parts;

        public Grid getGrid() {
            return this.grid;
        }

        public String getPreview() {
            return this.preview;
        }

        public List<Part> getParts() {
            return this.parts;
        }

        /**
         * CREATOR here is a static field, also reachable from an existing Puzzle through
         * getCREATOR.
         */
        public static final Parcelable.Creator<Puzzle> CREATOR = new Parcelable.Creator<Puzzle>() {
            @Override
            public Puzzle createFromParcel(Parcel source) {
                return new Puzzle(source);
            }

            @Override
            public Puzzle[] newArray(int size) {
                return new Puzzle[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.grid, flags);
            dest.writeString(this.preview);
            // writeList stores each Part with its class name, because Part is Parcelable, so
            // readList can rebuild it with the class loader passed in the Parcel constructor.
            dest.writeList(this.parts);
        }

        public Puzzle() {
        }

        protected Puzzle(Parcel in) {
            // Grid is read first, matching the write order; its class loader lets readParcelable
            // find Grid.CREATOR.
            this.grid = in.readParcelable(Grid.class.getClassLoader());
            this.preview = in.readString();
            // readList appends to an existing list, so an empty ArrayList is created first; even
            // when a null list was written, parts ends up as an empty list, not null.
            this.parts = new ArrayList<>();
            in.readList(this.parts, Part.class.getClassLoader());
        }

        public Parcelable.Creator<Puzzle> getCREATOR() {
            return CREATOR;
        }

        @Cache
        public static class Part implements Parcelable, Serializable {
            private int id;
            @Resource(addRemotePathToo = false)
            private String src;

            public int getId() {
                return this.id;
            }

            public String getSrc() {
                return this.src;
            }

            public static final Parcelable.Creator<Part> CREATOR = new Parcelable.Creator<Part>() {
                @Override
                public Part createFromParcel(Parcel source) {
                    return new Part(source);
                }

                @Override
                public Part[] newArray(int size) {
                    return new Part[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The parcel holds id then src, and Part(Parcel) reads them back in that order.
                dest.writeInt(this.id);
                dest.writeString(this.src);
            }

            public Part() {
            }

            protected Part(Parcel in) {
                this.id = in.readInt();
                this.src = in.readString();
            }

            /**
             * Gives instance access to the static CREATOR, the same way Puzzle.getCREATOR does.
             */
            public Parcelable.Creator<Part> getCREATOR() {
                return CREATOR;
            }
        }

        public static class Grid implements Parcelable, Serializable {
            /**
             * A Grid made with the no-arg constructor and never filled in reports 0 rows and 0
             * columns.
             */
            int rows;
            int cols;

            public int getRows() {
                return this.rows;
            }

            public int getCols() {
                return this.cols;
            }

            public static final Parcelable.Creator<Grid> CREATOR = new Parcelable.Creator<Grid>() {
                @Override
                public Grid createFromParcel(Parcel source) {
                    return new Grid(source);
                }

                @Override
                public Grid[] newArray(int size) {
                    return new Grid[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // rows come before cols, and Grid(Parcel) reads them in the same order; swapping
                // only one side would transpose the grid.
                dest.writeInt(this.rows);
                dest.writeInt(this.cols);
            }

            public Grid() {
            }

            protected Grid(Parcel in) {
                this.rows = in.readInt();
                this.cols = in.readInt();
            }

            public Parcelable.Creator<Grid> getCREATOR() {
                return CREATOR;
            }
        }
    }
}
